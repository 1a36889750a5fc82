/*
 * Receiver form of makeOperationParameter, turning any Parameter constant into its
 * OperationParameter.
 */
package nl.telnetro.thetford.bluetooth.data

fun Parameter.makeOperationParameter(): OperationParameter = makeOperationParameter(this)
