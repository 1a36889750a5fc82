package nl.telnetro.thetford.firmware

import kotlinx.coroutines.channels.Channel
import nl.telnetro.thetford.bluetooth.IndusBleOperationCallback
import nl.telnetro.thetford.bluetooth.IndusBleOperationManager
import nl.telnetro.thetford.bluetooth.data.Parameter
import nl.telnetro.thetford.bluetooth.data.item.ValueItem
import nl.telnetro.thetford.bluetooth.data.makeOperationParameter
import nl.telnetro.thetford.bluetooth.operation.GetOperation
import nl.telnetro.thetford.bluetooth.operation.match

/**
 * Await a specific value parameter by sending a GET request with the specified parameter
 * to make sure that we have the response from the specific parameter
 */
internal suspend fun IndusBleOperationManager.awaitValueItem(
    macAddress: String?,
    bleManager: IndusBleOperationCallback,
    valueChannel: Channel<ValueItem>,
    parameter: Parameter
): Int {
    // Replies that arrived before this request, such as those of another reader's sync, wait on
    // the channel; they are dropped so that an old reply to the same item is not taken for this one.
    while (valueChannel.tryReceive().isSuccess) {}
    val operation = GetOperation(parameter.makeOperationParameter())
    addOperation(operation)

    // Queue first, then execute, so the GET is part of this run.
    execute(macAddress = macAddress, operationCallback = bleManager)

    var item = valueChannel.receive()
    // Non-matching values on the shared channel are consumed and lost to other readers. Without a
    // matching reply, this call never returns.
    while (!operation.match(item.base, item.item)) {
        item = valueChannel.receive()
    }
    return item.value
}
