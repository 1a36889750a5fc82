package nl.telnetro.thetford.bluetooth.operation

import nl.telnetro.thetford.bluetooth.data.Action
import nl.telnetro.thetford.bluetooth.data.OperationParameter

/**
 * Writes one item, e.g. "[74,2,7,1]"; the unit answers with the item's new record.
 */
class SetValueOperation(parameter: OperationParameter, val value: Int) : Operation(parameter) {
    /**
     * There are two fields, item then value, so n is 2, as in "[74,2,7,1]".
     */
    override fun stringValue() = record(Action.SET_REQUEST, parameter.item, value)
}
