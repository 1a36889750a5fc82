package nl.telnetro.thetford.bluetooth.operation

import nl.telnetro.thetford.bluetooth.data.Action
import nl.telnetro.thetford.bluetooth.data.OperationParameter

/**
 * Asks how many items the parameter's base holds, e.g. "[13,0]"; the unit answers with a
 * COUNT_RESPONSE record "[16,1,<count>]".
 */
class CountOperation(parameter: OperationParameter) : Operation(parameter) {
    /**
     * There are no fields, so the count after the header is 0, as in "[13,0]".
     */
    override fun stringValue() = record(Action.COUNT_REQUEST)
}
