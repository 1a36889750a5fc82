/*
 * Keeps one BLE link to a device through IndusBleManager, queues operations and sends them one at
 * a time, and turns the device's text notifications into stored items and listener events.
 * execute() opens a connection while the status is NONE, or starts the next queued operation while
 * it is READY. The link observers move the status through INITIALISING, READY, CLOSING and NONE,
 * and reaching READY starts work on the queue. The `writing` flag keeps a single operation in
 * flight until onWritten removes the queue head and starts the next one, or until a failure or a
 * disconnect clears the flag. Parsed notifications are inserted through the DAOs on an IO
 * coroutine scope and passed to registered callbacks, and callbacks marked for removal are dropped
 * just before each dispatch.
 */
package nl.telnetro.thetford.bluetooth

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

import androidx.core.content.ContextCompat

import java.util.Collections
import java.util.LinkedList

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

import nl.telnetro.thetford.bluetooth.ConnectionStatus.CLOSING
import nl.telnetro.thetford.bluetooth.ConnectionStatus.INITIALISING
import nl.telnetro.thetford.bluetooth.ConnectionStatus.NONE
import nl.telnetro.thetford.bluetooth.ConnectionStatus.READY
import nl.telnetro.thetford.bluetooth.data.Action
import nl.telnetro.thetford.bluetooth.data.Base
import nl.telnetro.thetford.bluetooth.data.IndusInfoGet
import nl.telnetro.thetford.bluetooth.data.db.StringItemDao
import nl.telnetro.thetford.bluetooth.data.db.ValueItemDao
import nl.telnetro.thetford.bluetooth.data.getAction
import nl.telnetro.thetford.bluetooth.data.getBase
import nl.telnetro.thetford.bluetooth.data.item.operationParameter
import nl.telnetro.thetford.bluetooth.data.item.StringItem
import nl.telnetro.thetford.bluetooth.data.item.ValueItem
import nl.telnetro.thetford.bluetooth.data.makeOperationParameter
import nl.telnetro.thetford.bluetooth.operation.Operation

import no.nordicsemi.android.ble.data.Data
import no.nordicsemi.android.ble.observer.BondingObserver
import no.nordicsemi.android.ble.observer.ConnectionObserver

import org.threeten.bp.OffsetDateTime

import timber.log.Timber

/**
 * Passes itself to IndusBleManager as its callbacks, and registers in init as its connection and
 * bonding observer, so every link event and result ends up in this class.
 */
class IndusBleOperationManager(
    private val context: Context,
    private val valueItemDao: ValueItemDao,
    private val stringItemDao: StringItemDao,
) : IndusBleManagerCallbacks, ConnectionObserver, BondingObserver {

    private val bleManager = IndusBleManager(context, this)

    /**
     * FIFO of pending operations. The head stays in place while it is being sent, and only
     * operationSuccess removes it, after onWritten or onReadDone.
     */
    private val operations = LinkedList<Operation>()

    /**
     * Assigned only through setConnectionStatus, so every real transition reaches
     * onConnectionStatusChanged.
     */
    private var connectionStatus = NONE

    private fun setConnectionStatus(value: ConnectionStatus) {
        val oldStatus = connectionStatus
        connectionStatus = value

        // Setting the status it already has does nothing else. For example, a second NONE while
        // already NONE does not fire onConnectFailed again.
        if (value != oldStatus)
            onConnectionStatusChanged(oldStatus)
    }

    /**
     * Runs after bleManager is set, because Kotlin runs property initialisers and init blocks in
     * declaration order.
     */
    init {
        bleManager.setConnectionObserver(this)
        bleManager.setBondingObserver(this)
    }

    private val operationJob = SupervisorJob()

    /**
     * The SupervisorJob keeps one failed DAO insert from cancelling the other launched inserts.
     * The handler only logs what they throw.
     */
    private val operationScope = CoroutineScope(
        Dispatchers.IO + operationJob + CoroutineExceptionHandler { _, exception ->
            Timber.e(exception, "operationJob exception")
        }
    )

    val currentMtu get() :Int = bleManager.getCurrentMtu()

    /**
     * Loops over this list lock it explicitly, because a synchronizedList only guards single calls
     * and not iteration.
     */
    private val operationCallbacks: MutableList<IndusBleOperationCallback> =
        Collections.synchronizedList(mutableListOf())

    /**
     * Removal is deferred. A callback that calls removeOperationCallback while the list is being
     * iterated only adds to this set, so the running forEach is never changed under it.
     */
    private val toRemoveOperationCallbacks: MutableSet<IndusBleOperationCallback> = mutableSetOf()

    /**
     * A null address returns before the callback is registered. A callback that is already present
     * is not added again, so a listener passed on every call still gets each event once.
     */
    fun execute(macAddress: String?, operationCallback: IndusBleOperationCallback?) {
        if (macAddress == null) return

        operationCallback?.let {
            cleanupOperationCallback()
            synchronized(operationCallbacks) {
                if (!operationCallbacks.contains(it))
                    operationCallbacks.add(it)
            }
        }

        execute(macAddress)
    }

    fun removeOperationCallback(operationCallback: IndusBleOperationCallback) {
        // Under the same lock as cleanupOperationCallback, which reads and clears the set.
        synchronized(operationCallbacks) {
            toRemoveOperationCallbacks.add(operationCallback)
        }
    }

    private fun cleanupOperationCallback() {
        // Skips the lock when nothing is marked for removal.
        if (toRemoveOperationCallbacks.isEmpty()) return

        synchronized(operationCallbacks) {
            // filter builds a separate list first, so removing from operationCallbacks inside
            // forEach does not touch the list being iterated.
            operationCallbacks.filter {
                toRemoveOperationCallbacks.contains(it)
            }.forEach { operationCallback ->
                operationCallbacks.remove(operationCallback)
            }
            toRemoveOperationCallbacks.clear()
        }
    }

    /**
     * In INITIALISING the queue waits until onDeviceReady sets READY. In CLOSING the call is
     * ignored, and the coming disconnect empties the queue.
     */
    private fun execute(macAddress: String) {
        if (!hasBluetoothPermission()) {
            Timber.e("No BLUETOOTH_CONNECT permission, do nothing")
            return
        }

        when (connectionStatus) {
            NONE -> {
                // connect
                connect(macAddress)
            }

            READY -> {
                doNextOperation()
            }

            else -> {
                // do nothing
            }
        }
    }

    private fun hasBluetoothPermission(): Boolean {
        // Below Android 12 (API level S), BLUETOOTH_CONNECT is not a runtime permission, so it
        // counts as granted.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.S ||
                ContextCompat.checkSelfPermission(
                    context,
                    android.Manifest.permission.BLUETOOTH_CONNECT
                ) == PackageManager.PERMISSION_GRANTED
    }

    private fun connect(macAddress: String) {
        val bluetoothManager =
            context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        val bluetoothAdapter = bluetoothManager.adapter
        val device = bluetoothAdapter.getRemoteDevice(macAddress)
        if (device == null) {
            Timber.e("No device found for saved mac address: $macAddress")
            setConnectionStatus(NONE)
            return
        }

        Timber.i("Connecting to device on mac address: $macAddress")
        // The status becomes INITIALISING before the request is queued, so another execute()
        // during connecting neither connects again nor sends anything.
        setConnectionStatus(INITIALISING)
        bleManager.connect(device)
            .fail { failedDevice, status ->
                setConnectionStatus(NONE)
                Timber.e("Failed to connect to device address: ${failedDevice.address} status $status")
                operations.clear()
            }
            .enqueue()
    }

    /**
     * Only INITIALISING to NONE counts as a failed connection. NONE reached from other states
     * reports nothing here.
     */
    private fun onConnectionStatusChanged(oldStatus: ConnectionStatus?) {
        Timber.i("connection status changed from \u001b[36m[$oldStatus]\u001b[37m to \u001b[36m[$connectionStatus]\u001b[37m")
        when (connectionStatus) {
            NONE -> {
                if (oldStatus == INITIALISING) {
                    cleanupOperationCallback()
                    synchronized(operationCallbacks) {
                        operationCallbacks.forEach {
                            it.onConnectFailed()
                        }
                        Timber.e("onConnectionStatusChanged from INITIALIZING to NONE. Call onConnectFailed")
                        operations.clear()
                    }
                }
            }

            CLOSING -> {}

            INITIALISING -> {}

            // Operations added with addOperation before the link came up start being sent here,
            // one at a time.
            READY -> {
                doNextOperation()
            }
        }
    }

    /**
     * CLOSING is set before the disconnect is queued, so a repeated call returns early. NONE
     * follows later, from onDeviceDisconnected.
     */
    fun closeConnection() {
        bleManager.apply {
            if (connectionStatus == CLOSING || connectionStatus == NONE)
                return

            setConnectionStatus(CLOSING)
            disconnect().enqueue()
        }
    }

    /**
     * The status is set to NONE and the queue emptied before callbacks run, so a callback that
     * queues an operation and calls execute starts a new connection that runs it.
     */
    private fun deviceDisconnected() {
        setConnectionStatus(NONE)
        operations.clear()
        // Clears a send left in flight. Without this, doNextOperation on the next connection would
        // return at once and the queue would stall.
        writing = false
        cleanupOperationCallback()
        synchronized(operationCallbacks) {
            operationCallbacks.forEach {
                it.onDeviceDisconnected()
            }
        }
    }

    /**
     * Shared by read and write failures. It only notifies listeners and leaves the queue and its
     * head as they are.
     */
    private fun callFailure() {
        cleanupOperationCallback()
        synchronized(operationCallbacks) {
            operationCallbacks.forEach {
                it.onReadWriteFailure()
            }
        }
    }

    fun clearOperations() {
        synchronized(operations) { operations.clear() }
    }

    fun addOperation(operation: Operation) {
        synchronized(operations) { operations.add(operation) }
    }

    /**
     * The count includes the operation in flight, because the head leaves the queue only after it
     * completes.
     */
    fun operationCount() = operations.size

    /**
     * True from a write until its onWritten or onWriteFailed (or a disconnect), so an execute()
     * while READY does not write the operation in flight a second time.
     */
    private var writing = false

    private fun doNextOperation() {
        // Under the queue's lock: execute() on a worker thread and a write's callback on the main
        // thread can both get here, and only one of them may take the head.
        val operation = synchronized(operations) {
            if (writing) return
            // firstOrNull looks at the head without removing it. An empty queue leaves writing
            // false, and nothing is sent.
            operations.firstOrNull()?.also { writing = true }
        } ?: return

        // The send runs outside the lock. writing stays true, so no other thread takes the same
        // head in the meantime.
        bleManager.write(operation)
    }

    /**
     * The isNotEmpty check covers a queue emptied by clearOperations or a disconnect while the
     * operation was in flight.
     */
    private fun operationSuccess() {
        if (operations.isNotEmpty())
            operations.removeFirst()
    }

    /**
     * Listeners get the raw bytes that were read. Only after that is the head removed and
     * doNextOperation tried.
     */
    override fun onReadDone(operation: Operation, data: Data) {
        Timber.w("onReadDone for: ${operation.stringValue()} data: ${ByteUtils.toString(data?.value)}")
        cleanupOperationCallback()
        synchronized(operationCallbacks) {
            operationCallbacks.forEach {
                it.onRead(data.value!!)
            }
        }

        operationSuccess()
        doNextOperation()
    }

    override fun onReadFailed(operation: Operation) {
        Timber.e("onReadFailed for " + operation.stringValue())
        callFailure()
    }

    override fun onWritten(operation: Operation, data: Data) {
        Timber.i("onWritten for: ${operation.stringValue()}")
        cleanupOperationCallback()
        // Listeners see the operation and its bytes before the head leaves the queue, so
        // operationCount() inside a callback still includes it.
        synchronized(operationCallbacks) {
            operationCallbacks.forEach {
                it.onWritten(operation, data.value!!)
            }
        }

        // The write ends and its head leaves the queue in one step, so an execute() from another
        // thread in between cannot write that head again.
        synchronized(operations) {
            writing = false
            operationSuccess()
        }
        doNextOperation()
    }

    override fun onWriteFailed(operation: Operation) {
        Timber.e("onWriteFailed for " + operation.stringValue())
        // writing is cleared but the head stays, so the next execute() while READY sends the same
        // operation again. Nothing is retried on its own.
        writing = false
        callFailure()
    }

    /**
     * Locking on this makes notifications from different threads parse one at a time.
     * parseToNotify takes the same monitor again, which is allowed because it is reentrant.
     */
    override fun onNotificationReceived(
        characteristic: BluetoothGattCharacteristic,
        data: Data
    ): Unit = synchronized(this) {
        data?.getStringValue(0)?.let {
            Timber.i("notify received: $it")
            // The lookahead split keeps each '[' at the start of its piece. For example,
            // "[07,01,1,2][17,02,3,4]" gives "[07,01,1,2]" and "[17,02,3,4]", and any empty piece
            // is filtered out.
            val chunks = it.split(Regex("(?=\\[)")).filter { string ->
                string.isNotEmpty()
            }

            // split chunks on '[' and loop to parse
            chunks.forEach { chunk ->
                parseToNotify(chunk)
            }
        }
    }

    private fun parseToNotify(chunk: String): Unit = synchronized(this) {
        // chunk = eg. [07,01,undefined,"Idle"]
        val values = chunk.removeSurrounding(prefix = "[", suffix = "]").split(",")
        try {
            // The first field must be exactly two characters and not "0". Anything else is logged
            // and dropped.
            if (values[0] == "0" || values[0].length != 2) {
                Timber.e("received invalid response $chunk, dropping")
                handleNotifyError(chunk)
                return
            }

            // The second digit selects the Action and the first selects the Base. For example,
            // "07" passes 7 to getAction and 0 to getBase.
            val action = getAction(values[0].last().toString().toInt())
            val base = getBase(values[0].first().toString().toInt())

            if (action == Action.COUNT_RESPONSE) {
                // For a count response the third field is the count. For example, fields "17,x,5"
                // give 5 to onCountReceived along with the parsed base.
                val count = values[2].toInt()
                cleanupOperationCallback()
                synchronized(operationCallbacks) {
                    operationCallbacks.forEach {
                        it.onCountReceived(base, count)
                    }
                }
            } else {
                val number = values[2].toInt()
                when (base) {
                    Base.SYSTEM_INFO_GET -> {
                        // Fields four and five are kept as text with their quotes removed, and the
                        // whole chunk is stored alongside them.
                        val stringItem = StringItem(
                            base.base,
                            action.number,
                            number,
                            values[3].removeSurrounding("\""),
                            values[4].removeSurrounding("\""),
                            OffsetDateTime.now(),
                            chunk
                        )

                        // The insert is launched and not awaited, so listeners may receive the
                        // item before it is stored.
                        operationScope.launch {
                            stringItemDao.insert(stringItem)
                        }

                        cleanupOperationCallback()
                        synchronized(operationCallbacks) {
                            operationCallbacks.forEach {
                                it.onStringItemReceived(stringItem)
                            }
                        }
                    }

                    else -> {
                        val valueItem = ValueItem(
                            base.base,
                            action.number,
                            number,
                            values[3].toInt(),
                            values[4].toInt(),
                            OffsetDateTime.now(),
                            chunk
                        )

                        // An error or warning value is stored and reported as new only when it
                        // differs from the last stored value for the same base and item.
                        if (valueItem.operationParameter == makeOperationParameter(
                                IndusInfoGet.ERROR_WARNING_1
                            )
                        ) {
                            operationScope.launch {
                                // One lookup and insert at a time, so the same error arriving
                                // twice at once is stored and reported as new only once.
                                val isNewEntry = synchronized(valueItemDao) {
                                    val lastError = valueItemDao.getValueItem(
                                        valueItem.base,
                                        valueItem.item
                                    )
                                    // With a stored value of 3, an incoming 3 gives false and
                                    // nothing is inserted. An incoming 5, or no stored row (null),
                                    // gives true.
                                    val isNewEntry = valueItem.value != lastError?.value

                                    if (isNewEntry) {
                                        valueItemDao.insert(valueItem)
                                    }
                                    isNewEntry
                                }

                                // These callbacks run inside the coroutine, on an IO thread after
                                // the DAO work, not on the thread that delivered the notification.
                                cleanupOperationCallback()
                                synchronized(operationCallbacks) {
                                    operationCallbacks.forEach {
                                        it.onErrorReceived(isNewEntry, valueItem)
                                    }
                                }
                            }
                        } else {
                            // Other values are always inserted. Their listeners are called right
                            // away on the parsing thread, without waiting for the insert.
                            operationScope.launch {
                                valueItemDao.insert(valueItem)
                            }

                            cleanupOperationCallback()
                            synchronized(operationCallbacks) {
                                operationCallbacks.forEach {
                                    it.onValueItemReceived(valueItem)
                                }
                            }
                        }
                    }
                }
            }
        } catch (exception: Exception) {
            // Missing fields or non-numeric values throw and are only logged here. The remaining
            // chunks of the same notification are still parsed.
            Timber.e(exception, "Exception parsing chunk: $chunk")
        }
    }

    private fun handleNotifyError(chunk: String) {
    }

    override fun onDeviceDisconnecting(device: BluetoothDevice) {
        Timber.i("onDeviceDisconnecting")
    }

    /**
     * Every disconnect, whether requested or not, goes through deviceDisconnected, which clears
     * the queue and the in-flight flag.
     */
    override fun onDeviceDisconnected(device: BluetoothDevice, reason: Int) {
        Timber.i("onDeviceDisconnected")
        deviceDisconnected()
    }

    override fun onDeviceConnected(device: BluetoothDevice) {
        Timber.i("onDeviceConnected")
    }

    /**
     * If the status was still INITIALISING, the move to NONE reports onConnectFailed and drops the
     * queue.
     */
    override fun onDeviceFailedToConnect(device: BluetoothDevice, reason: Int) {
        Timber.e("onDeviceFailedToConnect")
        setConnectionStatus(NONE)
    }

    /**
     * If bonding fails during connecting, this is reported as a failed connection through the same
     * move to NONE.
     */
    override fun onBondingFailed(device: BluetoothDevice) {
        Timber.i("onBondingFailed")
        setConnectionStatus(NONE)
    }

    override fun onBondingRequired(device: BluetoothDevice) {
        Timber.i("onBondingRequired")
    }

    override fun onBonded(device: BluetoothDevice) {
        Timber.i("onBonded")
    }

    override fun onDeviceReady(device: BluetoothDevice) {
        Timber.i("onDeviceReady")
        // The move to READY starts sending queued operations, through onConnectionStatusChanged.
        setConnectionStatus(READY)
    }

    override fun onDeviceConnecting(device: BluetoothDevice) {
        Timber.i("onDeviceConnecting")
    }

    /**
     * False while INITIALISING or CLOSING. It is true only once onDeviceReady has run and no
     * disconnect has followed.
     */
    fun isDeviceConnected() = connectionStatus == READY

    fun requestConnectionPriorityHigh() {
        bleManager.requestConnectionPriorityHigh()
    }

    fun requestConnectionPriorityBalanced() {
        bleManager.requestConnectionPriorityBalanced()
    }
}
