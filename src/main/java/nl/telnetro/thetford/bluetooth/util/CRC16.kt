/*
 * Computes a 16-bit CRC over the bytes, most significant bit first.
 */
package nl.telnetro.thetford.bluetooth.util

/**
 * CRC-16 with polynomial 0x1021 and initial value 0.
 */
fun ByteArray.CRC16(): Int {
	var crc = 0x0000
	val polynomial = 0x1021
	this.forEach { element ->
		crc = crc xor (element.toInt() shl 8)
		(0..7).forEach {
			crc = if ((crc and 0x8000) != 0) {
				(crc shl 1) xor polynomial
			} else {
				crc shl 1
			}
		}
	}
	// Negative bytes sign-extend above bit 15, and this mask drops those bits.
	return (crc and 0xFFFF)
}
