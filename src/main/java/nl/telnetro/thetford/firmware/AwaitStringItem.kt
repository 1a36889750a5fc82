package nl.telnetro.thetford.firmware

import kotlinx.coroutines.channels.Channel
import nl.telnetro.thetford.bluetooth.IndusBleOperationCallback
import nl.telnetro.thetford.bluetooth.IndusBleOperationManager
import nl.telnetro.thetford.bluetooth.data.Parameter
import nl.telnetro.thetford.bluetooth.data.item.StringItem
import nl.telnetro.thetford.bluetooth.data.makeOperationParameter
import nl.telnetro.thetford.bluetooth.operation.GetOperation
import nl.telnetro.thetford.bluetooth.operation.match

/**
 * Await a specific string parameter by sending a GET request with the specified parameter
 * to make sure that we have the response from the specific parameter
 */
internal suspend fun IndusBleOperationManager.awaitStringItem(
    macAddress: String?,
    bleManager: IndusBleOperationCallback,
    stringChannel: Channel<StringItem>,
    parameter: Parameter
): String {
    // Replies that arrived before this request, such as those of another reader's sync, wait on
    // the channel; they are dropped so that an old reply to the same item is not taken for this one.
    while (stringChannel.tryReceive().isSuccess) {}
    val operation = GetOperation(parameter.makeOperationParameter())
    addOperation(operation)

    // The operation must be queued before executing, or this request would not be sent.
    execute(macAddress = macAddress, operationCallback = bleManager)

    var item = stringChannel.receive()
    // Replies for other parameters share this channel, so they are read and dropped until one
    // matches this operation. If no matching reply ever arrives, this suspends forever.
    while (!operation.match(item.base, item.item)) {
        item = stringChannel.receive()
    }
    return item.value
}
