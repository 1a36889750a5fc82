/*
 * Defines the events a client of an IndusBleManager receives: raw bytes written or read, one
 * shared read/write failure, parsed value, string and count items, notification parse errors, a
 * failed connection and disconnection.
 */
package nl.telnetro.thetford.bluetooth

import nl.telnetro.thetford.bluetooth.data.Base
import nl.telnetro.thetford.bluetooth.data.item.StringItem
import nl.telnetro.thetford.bluetooth.data.item.ValueItem
import nl.telnetro.thetford.bluetooth.operation.Operation

/**
 * Callback to be used in conjunction with an IndusBleManager
 */
interface IndusBleOperationCallback {

    fun onWritten(operation: Operation, value: ByteArray)

    fun onRead(value: ByteArray)

    fun onReadWriteFailure()

    fun onValueItemReceived(valueItem: ValueItem)

    fun onCountReceived(base: Base, count: Int)

    fun onNotifyParseError()

    fun onConnectFailed()

    fun onDeviceDisconnected()

    fun onErrorReceived(changed: Boolean, valueItem: ValueItem)

    fun onStringItemReceived(stringItem: StringItem)

}
