package nl.telnetro.thetford.bluetooth.operation

import nl.telnetro.thetford.bluetooth.data.Action
import nl.telnetro.thetford.bluetooth.data.OperationParameter

/**
 * Reads one item, e.g. "[31,1,5]"; the unit answers with the item's record.
 */
class GetOperation(parameter: OperationParameter) : Operation(parameter) {
    /**
     * There is one field, the item number, so n is 1.
     */
    override fun stringValue() = record(Action.GET_REQUEST, parameter.item)
}
