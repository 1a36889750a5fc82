package nl.telnetro.thetford.bluetooth.operation

import nl.telnetro.thetford.bluetooth.ByteUtils
import nl.telnetro.thetford.bluetooth.data.Action
import nl.telnetro.thetford.bluetooth.data.OperationParameter
import nl.telnetro.thetford.bluetooth.util.CRC16

/**
 * One block of a software upload: the block index, the block's bytes in hex and their CRC-16,
 * e.g. "[17,4,7,0,0A1B,<crc>]".
 */
class HexOperation(parameter: OperationParameter, val blockIndex: Int, val data: ByteArray) :
    Operation(parameter) {
    /**
     * There are four fields, so n is 4. The CRC-16 is taken over the raw bytes, not over their hex
     * text.
     */
    override fun stringValue() =
        record(Action.HEX_REQUEST, parameter.item, blockIndex, ByteUtils.toString(data), data.CRC16())
}
