/*
 * Wraps the Nordic BleManager for one device type. On connect, the gatt callback looks up one
 * service and its rx and tx characteristics and rejects the device if any is missing. It then
 * installs a merging notification handler on tx, requests a larger MTU and enables notifications.
 * Outgoing Operation values are written to rx in chunks cut by IndusDataSplitter, while incoming
 * tx packets are joined by IndusDataMerger until one ends in ']'. Results go to the
 * IndusBleManagerCallbacks passed in, and both characteristics are cleared on disconnect or
 * service invalidation, so writes do nothing until the next discovery.
 */
package nl.telnetro.thetford.bluetooth

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.content.Context

import java.util.UUID

import nl.telnetro.thetford.bluetooth.operation.Operation

import no.nordicsemi.android.ble.BleManager
import no.nordicsemi.android.ble.data.Data
import no.nordicsemi.android.ble.data.DataMerger
import no.nordicsemi.android.ble.data.DataSplitter
import no.nordicsemi.android.ble.data.DataStream

import timber.log.Timber

class IndusBleManager(
    context: Context,
    private val indusCallbacks: IndusBleManagerCallbacks,
) : BleManager(context) {

    companion object {
        const val REQUESTED_MTU = 256
    }

    override fun log(priority: Int, message: String) {
        Timber.log(priority, message)
    }

    /**
     * BluetoothGatt callbacks for connection/disconnection, service discovery, receiving indication, etc
     */
    private inner class BleIndusGattCallback : BleManagerGattCallback() {

        /**
         * Returns true only when the service and both characteristics exist; a missing
         * characteristic returns false from the whole function through the elvis, and if tx is
         * missing the rx assignment stays in place.
         */
        override fun isRequiredServiceSupported(gatt: BluetoothGatt): Boolean {
            gatt.getService(UUID.fromString("a6b80001-ac25-4f3c-aaf5-9121ab9c5d18"))?.let { service ->
                rxCharacteristic = service.getCharacteristic(
                    UUID.fromString("a6b80002-ac25-4f3c-aaf5-9121ab9c5d18")
                ) ?: return false
                txCharacteristic = service.getCharacteristic(
                    UUID.fromString("a6b80003-ac25-4f3c-aaf5-9121ab9c5d18")
                ) ?: return false
                return true
            }
            return false
        }

        /**
         * The notification handler is installed before notifications are enabled, so the first
         * merged message already has a receiver.
         */
        override fun initialize() {
            // Listen for notifications on the tx characteristic and merge the packets into
            // one message.
            setNotificationCallback(txCharacteristic).with { _, data ->
                indusCallbacks.onNotificationReceived(txCharacteristic!!, data)
            }.merge(IndusDataMerger())
            // The MTU request is queued before notifications are enabled; the granted value is
            // read back through getCurrentMtu.
            requestMtu(REQUESTED_MTU).enqueue()
            enableNotifications(txCharacteristic).enqueue()
        }

        override fun onDeviceDisconnected() {
            txCharacteristic = null
            rxCharacteristic = null
        }

        /**
         * The link dropped or the unit's services changed: the characteristics found are stale.
         */
        override fun onServicesInvalidated() {
            txCharacteristic = null
            rxCharacteristic = null
        }
    }

    override fun getGattCallback(): BleManagerGattCallback {
        return BleIndusGattCallback()
    }

    // Current MTU of the connection.
    fun getCurrentMtu(): Int {
        return mtu
    }

    fun requestConnectionPriorityHigh() {
        requestConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_HIGH).enqueue()
    }

    fun requestConnectionPriorityBalanced() {
        requestConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_BALANCED).enqueue()
    }

    fun write(
        operation: Operation,
    ) {
        // Writes are dropped silently when not connected or rx is not yet discovered, and no
        // failure callback fires in that case.
        if (isConnected) {
            rxCharacteristic?.let { rx ->
                write(rx, operation)
            }
        }
    }

    private fun write(
        characteristic: BluetoothGattCharacteristic,
        operation: Operation
    ) {
        // On success onWritten gets the Operation with the written data, and on failure
        // onWriteFailed gets the Operation; split() sends value() in chunks from
        // IndusDataSplitter.
        writeCharacteristic(characteristic, operation.value())
            .with { _, data ->
                indusCallbacks.onWritten(operation, data)
            }
            .fail { _, _ ->
                indusCallbacks.onWriteFailed(operation)
            }
            .split(IndusDataSplitter())
            .enqueue()
    }

    class IndusDataMerger : DataMerger {

        /**
         * Writes every non-null packet whose text decodes to output, returning true to finish the
         * message only when its last character is ']'; false asks for another packet. Example:
         * packets "[1,2" then "3]" give false, then true, yielding "[1,23]". A null packet, or one
         * that decodes to null, returns true and writes nothing.
         */
        override fun merge(output: DataStream, lastPacket: ByteArray?, index: Int): Boolean {
            if (lastPacket == null) {
                return true
            }
            var result = true
            val currentBlock = Data(lastPacket).getStringValue(0) ?: return result
            val lastChar = currentBlock.let { if (it.lastIndex == -1) "" else it.substring(it.lastIndex) }
            if ("]" == lastChar) {
                output.write(lastPacket)
            } else {
                result = false
                output.write(lastPacket)
            }

            return result
        }
    }

    class IndusDataSplitter : DataSplitter {

        // Splits the message into chunks of at most maxLength bytes.
        override fun chunk(message: ByteArray, index: Int, maxLength: Int): ByteArray? {
            // Chunk index picks offset index * maxLength. Example: 50 bytes with maxLength 20
            // gives chunks of 20, 20 and 10 bytes; at index 3 the length is -10, so null ends
            // splitting.
            val offset = index * maxLength
            var length = message.size - offset
            if (length > maxLength)
                length = maxLength
            if (length <= 0)
                return null
            val chunk = ByteArray(length)
            System.arraycopy(message, offset, chunk, 0, length)
            return chunk
        }
    }

    /**
     * Set in isRequiredServiceSupported and nulled on disconnect or invalidation; rx receives
     * writes, tx delivers notifications.
     */
    private var rxCharacteristic: BluetoothGattCharacteristic? = null
    private var txCharacteristic: BluetoothGattCharacteristic? = null
}
