/*
 * Lets IndusBleManager report write and read outcomes per Operation to its owner, plus merged
 * notification messages together with the characteristic they arrived on.
 */
package nl.telnetro.thetford.bluetooth

import android.bluetooth.BluetoothGattCharacteristic

import nl.telnetro.thetford.bluetooth.operation.Operation

import no.nordicsemi.android.ble.data.Data

/**
 * Callbacks implemented for IndusBleManager (/BLE callbacks)
 */
interface IndusBleManagerCallbacks {

    fun onWritten(operation: Operation, data: Data)

    fun onNotificationReceived(characteristic: BluetoothGattCharacteristic, data: Data)

    fun onReadDone(operation: Operation, data: Data)

    fun onReadFailed(operation: Operation)

    fun onWriteFailed(operation: Operation)

}
