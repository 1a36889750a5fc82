package nl.telnetro.thetford.bluetooth.operation

import nl.telnetro.thetford.bluetooth.data.Action
import nl.telnetro.thetford.bluetooth.data.OperationParameter

/**
 * A request to the unit. Its frame is ASCII: one record "[<base><action>,n,field1,...,fieldn]"
 * per request, where n counts the fields, e.g. "[74,2,7,1]" sets item 7 of base 7 to 1. The unit
 * answers with records of the same form (see IndusBleOperationManager).
 */
abstract class Operation(val parameter: OperationParameter) {

    /**
     * The frame as written to the unit.
     */
    abstract fun stringValue(): String

    /**
     * Every field must be ASCII, since other characters do not survive the US_ASCII encoding.
     */
    fun value(): ByteArray = stringValue().toByteArray(Charsets.US_ASCII)

    /**
     * Base and action run together without a comma: base 7, action 4 and fields (7, 1) give
     * "[74,2,7,1]".
     */
    protected fun record(action: Action, vararg fields: Any): String =
        "[${parameter.base}${action.number},${fields.size}${fields.joinToString("") { ",$it" }}]"
}
