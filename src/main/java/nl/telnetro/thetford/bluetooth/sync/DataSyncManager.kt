/*
 * Reads the chosen groups of device values over BLE and stores them as one timestamped record. A
 * public sync call claims the sync flag, fills baseToSync with its groups, starts a 30-second
 * timeout and queues count requests. Once onCountReceived has filled every count, startSync builds
 * one get operation per item and hands them to the operation manager in chunks of five. A channel
 * holds the chunk loop until checkCompletion has seen every item of the current chunk. When no
 * operation is left, the values are inserted through syncItemDao, and every failure, the timeout
 * and completion end in cleanUp.
 */
package nl.telnetro.thetford.bluetooth.sync

import android.bluetooth.BluetoothAdapter
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import nl.telnetro.thetford.bluetooth.BaseManager
import nl.telnetro.thetford.bluetooth.IndusBleOperationCallback
import nl.telnetro.thetford.bluetooth.IndusBleOperationManager
import nl.telnetro.thetford.bluetooth.data.AppParaGet
import nl.telnetro.thetford.bluetooth.data.Base
import nl.telnetro.thetford.bluetooth.data.IndusInfoGet
import nl.telnetro.thetford.bluetooth.data.IndusParaGet
import nl.telnetro.thetford.bluetooth.data.OperationParameter
import nl.telnetro.thetford.bluetooth.data.ProcessInfoGet
import nl.telnetro.thetford.bluetooth.data.SystemInfoGet
import nl.telnetro.thetford.bluetooth.data.getBase
import nl.telnetro.thetford.bluetooth.data.makeOperationParameter
import nl.telnetro.thetford.bluetooth.data.db.SyncItemDao
import nl.telnetro.thetford.bluetooth.data.item.StringItem
import nl.telnetro.thetford.bluetooth.data.item.SyncItem
import nl.telnetro.thetford.bluetooth.data.item.SyncValue
import nl.telnetro.thetford.bluetooth.data.item.ValueItem
import nl.telnetro.thetford.bluetooth.operation.CombinedGetOperation
import nl.telnetro.thetford.bluetooth.operation.CountOperation
import nl.telnetro.thetford.bluetooth.operation.GetOperation
import nl.telnetro.thetford.bluetooth.operation.Operation
import org.threeten.bp.OffsetDateTime
import timber.log.Timber
import java.util.LinkedList

internal class DataSyncManager(
    internal val operationManager: IndusBleOperationManager,
    private val syncItemDao: SyncItemDao
) : BaseManager(), IndusBleOperationCallback {

    /**
     * Set by each sync entry point and passed to every execute call of that sync.
     */
    internal var macAddress: String? = null
        private set
    private var isRunningSync = false
    /**
     * Keys decide which bases are synced and accepted; a null value means that base's item count
     * has not arrived yet.
     */
    private val baseToSync = mutableMapOf<Base, Int?>()
    /**
     * Created with no capacity, so send suspends until a matching receive is made.
     */
    internal val channel = Channel<Int>()

    private var newSyncItem: SyncItem? = null

    /**
     * Every get operation of the sync not yet answered, across all chunks; empty means the sync is
     * complete.
     */
    private val allOperations = LinkedList<Operation>()

    /**
     * The unanswered operations of the chunk now being executed, replaced for each chunk and
     * shrunk by checkCompletion.
     */
    internal var operationsChunk = mutableListOf<Operation>()
    private var timeOutJob: Job? = null
    private val job = Job()
    /**
     * cancelChildren on job stops the chunk loop and the Bluetooth-enable delay while the scope
     * stays usable for the next sync.
     */
    private val scope = CoroutineScope(
        Dispatchers.IO + job + CoroutineExceptionHandler { _, exception ->
            Timber.e("Exception $exception")
        }
    )

    /**
     * A supervisor, so a failing insert coroutine does not cancel the scope for later syncs.
     */
    private val syncJob = SupervisorJob()

    private val syncScope = CoroutineScope(
        Dispatchers.IO + syncJob + CoroutineExceptionHandler { _, exception ->
            Timber.e("Exception $exception")
        }
    )

    private val timeOutManagerJob = Job()
    /**
     * Runs the timeout on the main dispatcher, so the fail callback from a timeout is invoked
     * there.
     */
    private val timeOutScope = CoroutineScope(
        Dispatchers.Main + timeOutManagerJob + CoroutineExceptionHandler { _, exception ->
            Timber.e("timeOutScope Exception $exception")
        }
    )

    /**
     * While true, every sync entry point fails at once.
     */
    var inFirmwareUpdateMode = false

    fun doDailySync(macAddress: String?, doneCallback: () -> Unit, failCallback: () -> Unit) {
        Timber.i("doDailySync with mac address: $macAddress ============")
        // A null address or a running firmware update fails at once, so a waiting worker ends.
        if (macAddress == null || inFirmwareUpdateMode) return failCallback()

        // Checked before the callbacks and mac address are set, so a rejected call fails alone
        // and leaves the running sync as it is.
        if (checkIsSyncing()) {
            Timber.e("Is syncing")
            return failCallback()
        }

        this.doneCallback = doneCallback
        this.failCallback = failCallback
        this.macAddress = macAddress

        // Drops the bases of any earlier sync; null marks each count as still pending.
        baseToSync.clear()
        //Daily
        baseToSync[Base.SYSTEM_INFO_GET] = null

        baseToSync[Base.PROCESS_INFO_GET] = null

        //Start timeout check
        startTimeOutCheck()

        //Start sync
        startGetCount()
    }

    /**
     * Same flow as doDailySync, but only INDUS_INFO_GET is synced.
     */
    fun doIndusInfoGetSync(
        macAddress: String?,
        doneCallback: () -> Unit,
        failCallback: () -> Unit
    ) {
        Timber.i("doIndusInfoGetSync with mac address: $macAddress ============")
        if (macAddress == null || inFirmwareUpdateMode) return failCallback()

        if (checkIsSyncing()) {
            Timber.e("checkIsSyncing = true")
            return failCallback()
        }

        this.doneCallback = doneCallback
        this.failCallback = failCallback
        this.macAddress = macAddress

        baseToSync.clear()
        baseToSync[Base.INDUS_INFO_GET] = null

        //Start timeout check
        startTimeOutCheck()

        //Start sync
        startGetCount()
    }

    /**
     * Syncs the daily groups plus INDUS_INFO_GET in one record.
     */
    fun doSyncAll(macAddress: String?, doneCallback: () -> Unit, failCallback: () -> Unit) {
        Timber.i("doSyncAll with mac address: $macAddress ============")
        if (macAddress == null || inFirmwareUpdateMode) return failCallback()

        if (checkIsSyncing()) return failCallback()

        this.doneCallback = doneCallback
        this.failCallback = failCallback
        this.macAddress = macAddress

        baseToSync.clear()
        baseToSync[Base.SYSTEM_INFO_GET] = null
        baseToSync[Base.PROCESS_INFO_GET] = null
        baseToSync[Base.INDUS_INFO_GET] = null
        // Start timeout check
        startTimeOutCheck()

        //Start sync
        startGetCount()
    }

    private fun startGetCount() {
        // With Bluetooth turned off, it is switched on and the counts wait 2 seconds; a null
        // adapter goes straight on.
        val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        if (bluetoothAdapter != null && !bluetoothAdapter.isEnabled) {
            bluetoothAdapter.enable()
            scope.launch {
                delay(BLE_ENABLE_TIMEOUT_SECONDS * 1000L)
                startGetCountBluetoothEnabled()
            }
        } else {
            startGetCountBluetoothEnabled()
        }
    }

    private fun startGetCountBluetoothEnabled() {
        Timber.i("start Get Count")
        // One count request per group, whatever the sync chose; onCountReceived keeps only counts
        // whose base is a key in baseToSync.
        operationManager.addOperation(CountOperation(makeOperationParameter(SystemInfoGet.DEVICE_NAME)))
        operationManager.addOperation(CountOperation(makeOperationParameter(IndusParaGet.UTC_EPOCH_TIME)))
        operationManager.addOperation(CountOperation(makeOperationParameter(IndusInfoGet.TNKU_PRESENT)))
        operationManager.addOperation(CountOperation(makeOperationParameter(AppParaGet.MANUAL_MODE)))
        operationManager.addOperation(CountOperation(makeOperationParameter(ProcessInfoGet.FLUSHTANKFILL_SUBSTATE)))
        // Passing this as callback routes all replies to the overrides below.
        operationManager.execute(macAddress, this)
    }

    private fun startSync() {
        val allOperations: List<GetOperation> = getAllOperationsList()

        Timber.i("startSync with mac address: $macAddress ============, syncing: ${allOperations.size} operations")

        // now() takes the device's current offset, not UTC.
        val syncValues = mutableListOf<SyncValue>()

        this.newSyncItem = SyncItem(OffsetDateTime.now(), syncValues, false)

        // The field is rebuilt from the local list of the same name, which shadows it.
        this.allOperations.clear()
        this.allOperations.addAll(allOperations)

        // With no items to get (every count 0) the sync is complete at once.
        if (allOperations.isEmpty()) return executeCompletion()

        // For example, counts of 7 and 4 give 11 operations, sent as chunks of 5, 5 and 1.
        val chunks: List<List<GetOperation>> = allOperations.chunked(CHUNK_SIZE)

        scope.launch {
            for (chunk in chunks) {
                // Set before execute so the replies of this chunk are matched against it.
                operationsChunk = chunk.toMutableList<Operation>()
                operationManager.addOperation(CombinedGetOperation(chunk))
                operationManager.execute(macAddress, this@DataSyncManager)
                Timber.d("executed operation. Channel send and block")
                // Suspends until checkCompletion receives once the chunk is done
                channel.send(chunk.size)
            }
        }
    }

    /**
     * Also claims the sync flag; true means a sync runs, which is left to finish.
     */
    private fun checkIsSyncing(): Boolean {
        if (isRunningSync) {
            return true
        }
        isRunningSync = true
        return false
    }

    private fun startTimeOutCheck() {
        // Measured from the start of the sync, not from the last reply; only cleanUpSomeMore
        // cancels it.
        timeOutJob = timeOutScope.launch {
            delay(TIMEOUT_SECONDS * 1000L)
            executeTimeOut()
        }
    }

    private fun executeTimeOut() {
        Timber.e("TimeOut executed")
        failCallback?.invoke()
        cleanUp()
    }

    /**
     * Disconnect, read/write failure and connect failure all fail the sync and clean up the same
     * way.
     */
    override fun onDeviceDisconnected() {
        failCallback?.invoke()
        cleanUp()
    }

    override fun onReadWriteFailure() {
        failCallback?.invoke()
        cleanUp()
    }

    override fun onConnectFailed() {
        failCallback?.invoke()
        cleanUp()
    }

    override fun onCountReceived(base: Base, count: Int) {
        // Same lock as checkCompletion. For a daily sync, the first count leaves PROCESS_INFO_GET
        // or SYSTEM_INFO_GET null; the second fills it and starts the sync.
        synchronized(this) {
            Timber.d("onCountReceived: $base, $count")
            if (baseToSync.containsKey(base)) {
                baseToSync[base] = count
                val allReady = baseToSync.entries.any { it.value == null }.not()
                if (allReady) startSync()
            }
        }
    }

    /**
     * Has no isValidBase check; the error is stored as a raw value and still counts as an answer,
     * so the chunk is not held by that item.
     */
    override fun onErrorReceived(changed: Boolean, valueItem: ValueItem) {
        Timber.d("onErrorReceived: $valueItem")

        val syncValue = SyncValue(valueItem.base, valueItem.rawValue)
        newSyncItem?.values?.add(syncValue)

        checkCompletion(valueItem.base, valueItem.item)
    }

    override fun onRead(value: ByteArray) {
        return
    }

    override fun onWritten(operation: Operation, value: ByteArray) {
        return
    }

    /**
     * Turns the raw base number into a Base and checks it is being synced.
     */
    private fun isValidBase(base: Int): Boolean {
        return baseToSync.containsKey(base.getBase())
    }

    override fun onValueItemReceived(valueItem: ValueItem) {
        Timber.d("onValueItemReceived: $valueItem")

        // Values for groups outside this sync are dropped.
        if (!isValidBase(valueItem.base)) return

        val syncValue = SyncValue(valueItem.base, valueItem.rawValue)

        // After cleanup newSyncItem is null, so a late value is not recorded.
        newSyncItem?.values?.add(syncValue)

        checkCompletion(valueItem.base, valueItem.item)
    }

    override fun onStringItemReceived(stringItem: StringItem) {
        Timber.d("onStringItemReceived: $stringItem")

        if (!isValidBase(stringItem.base)) return

        val syncValue = SyncValue(stringItem.base, stringItem.rawValue)

        newSyncItem?.values?.add(syncValue)

        checkCompletion(stringItem.base, stringItem.item)
    }

    override fun onNotifyParseError() {
        return
    }

    override fun cleanUpSomeMore() {
        operationManager.removeOperationCallback(this)
        isRunningSync = false
        newSyncItem = null
        // Ends a chunk loop still waiting on the channel, so a later sync's chunks do not release
        // it.
        job.cancelChildren()
        try {
            timeOutJob?.cancel()
        } catch (e: Exception) {
            Timber.e(e, "Exception in cleanUpManager")
        }
    }

    private fun checkCompletion(base: Int, item: Int) {
        synchronized(this) {
            fun Operation.match(base: Int, item: Int) =
                this.parameter.base == base && this.parameter.item == item

            // Operations were built with the base number and the item index, so a reply matches by
            // both.
            val hasMatchingOperation = operationsChunk.any { it.match(base, item) }
            Timber.d("hasMatchingOperation $hasMatchingOperation: $base, $item")

            if (hasMatchingOperation) {
                operationsChunk.removeAll { it.match(base, item) }
                allOperations.removeAll { it.match(base, item) }

                Timber.d("operationsChunk ${operationsChunk.size}, ${allOperations.size}")

                // Checked only after a match was removed, so a repeated reply finds no match and
                // releases nothing twice.
                if (operationsChunk.size == 0) {
                    // Releases the sender in startSync so the next chunk is executed
                    scope.launch {
                        channel.receive()
                    }
                }

                if (allOperations.isEmpty()) executeCompletion()
            }
        }
    }

    private fun executeCompletion() {
        Timber.d("Execute completion with syncItem: $newSyncItem")

        // Removed before the insert so replies arriving meanwhile do not reach the record.
        operationManager.removeOperationCallback(this)

        syncScope.launch {

            // A record with no values is not stored, but doneCallback is still invoked.
            if (newSyncItem != null && newSyncItem?.values?.isNotEmpty() == true) {
                val id = syncItemDao.insert(newSyncItem!!)
                Timber.i("Inserted sync item with id: ${id}")
            }

            doneCallback?.invoke()
            cleanUp()
        }
    }

    private fun getAllOperationsList(): List<GetOperation> {
        val allOperations = mutableListOf<GetOperation>()

        // A base with a null count adds nothing; a count of 3 adds items 0, 1 and 2.
        baseToSync.entries.forEach { ( base, count) ->
            count?.let {
                for (i in 0 until count) {
                    val parameter = OperationParameter(base.base, i)
                    allOperations.add(GetOperation(parameter))
                }
            }
        }

        return allOperations
    }

    companion object {
        /**
         * Operations per combined get; the timeout and Bluetooth-enable wait are in seconds.
         */
        const val CHUNK_SIZE = 5
        const val TIMEOUT_SECONDS = 30
        const val BLE_ENABLE_TIMEOUT_SECONDS = 2
    }

}
