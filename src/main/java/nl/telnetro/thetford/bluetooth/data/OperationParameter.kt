package nl.telnetro.thetford.bluetooth.data

/**
 * Addresses one item of the unit: the base digit of the record code and the item number.
 */
data class OperationParameter(val base: Int, val item: Int)
