package nl.telnetro.thetford.firmware

import nl.telnetro.thetford.bluetooth.IndusBleOperationManager
import nl.telnetro.thetford.bluetooth.data.Parameter
import nl.telnetro.thetford.bluetooth.data.makeOperationParameter
import nl.telnetro.thetford.bluetooth.operation.SetValueOperation
import nl.telnetro.thetford.bluetooth.operation.match

/**
 * Set a specific value parameter by sending a SET request with the specified parameter and value
 * and await the response from that specific parameter
 */
internal suspend fun IndusBleOperationManager.awaitSetValueItem(
    macAddress: String?,
    bleManager: FirmwareBleManager,
    parameter: Parameter,
    value: Int
): Int {
    // Replies that arrived before this request, such as those of another reader's sync, wait on
    // the channel; they are dropped so that an old reply to the same item is not taken for this one.
    while (bleManager.valueChannel.tryReceive().isSuccess) {}
    val operation = SetValueOperation(parameter.makeOperationParameter(), value)
    addOperation(operation)

    // The operation is queued before executing so the SET is sent in this run.
    execute(macAddress = macAddress, operationCallback = bleManager)

    var item = bleManager.valueChannel.receive()
    // Skips any value reply that does not match this SET operation. The returned value is the
    // device's reply, which may differ from the value requested.
    while (!operation.match(item.base, item.item)) {
        item = bleManager.valueChannel.receive()
    }
    return item.value
}
