package nl.telnetro.thetford.bluetooth.data

/**
 * A parameter of the unit. Each Parameter enum is one base; its constants carry their item number
 * (see makeOperationParameter).
 */
interface Parameter
