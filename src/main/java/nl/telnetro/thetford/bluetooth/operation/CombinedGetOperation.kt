package nl.telnetro.thetford.bluetooth.operation

/**
 * Several reads in one write: the frames of the reads one after another. The unit answers with one
 * record per item.
 */
class CombinedGetOperation(private val operations: List<GetOperation>) :
    Operation(operations.first().parameter) {
    /**
     * No separator: "[31,1,5]" and "[31,1,6]" give "[31,1,5][31,1,6]".
     */
    override fun stringValue() = operations.joinToString("") { it.stringValue() }
}
