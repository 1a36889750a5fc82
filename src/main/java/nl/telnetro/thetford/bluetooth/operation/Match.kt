package nl.telnetro.thetford.bluetooth.operation

/**
 * True when a received item (base and item number) answers this operation.
 */
fun match(operation: Operation, base: Int, item: Int): Boolean =
    operation.parameter.base == base && operation.parameter.item == item
