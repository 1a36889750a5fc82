/*
 * Drives a BLE device by queueing operations on IndusBleOperationManager and receiving the results
 * through its callback interface. setDefaultSettings queues time, timezone and daylight-saving
 * writes, records how many operations are queued, starts a 30-second timeout and executes. Each
 * confirmed write counts toward that total, and the done callback fires when the total is reached.
 * doDataSync replays the list stored by updateSyncOperations, and error items with a changed,
 * nonzero value trigger a resync. Connection and read/write failures post to errorStatus and
 * invoke the fail callback, while an expired timeout picks done or fail from the counters.
 */
package nl.telnetro.thetford.ble

import android.content.Context
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import nl.telnetro.thetford.bluetooth.BaseManager
import nl.telnetro.thetford.bluetooth.IndusBleOperationCallback
import nl.telnetro.thetford.bluetooth.IndusBleOperationManager
import nl.telnetro.thetford.bluetooth.data.Base
import nl.telnetro.thetford.bluetooth.data.IndusParaGet
import nl.telnetro.thetford.bluetooth.data.item.StringItem
import nl.telnetro.thetford.bluetooth.data.item.ValueItem
import nl.telnetro.thetford.bluetooth.data.makeOperationParameter
import nl.telnetro.thetford.bluetooth.operation.Operation
import nl.telnetro.thetford.bluetooth.operation.SetValueOperation
import nl.telnetro.thetford.data.persistence.PreferenceService
import nl.telnetro.thetford.main.MainActivityViewModel
import nl.telnetro.thetford.util.runTwiceDailyWorker
import org.threeten.bp.LocalDateTime
import org.threeten.bp.OffsetDateTime
import org.threeten.bp.ZoneId
import timber.log.Timber

class Manager(
    private val operationManager: IndusBleOperationManager,
    private val preferences: PreferenceService,
    private val context: Context
) : BaseManager(), IndusBleOperationCallback {

    /**
     * expectedCount is the completion target for a setDefaultSettings run, and count is the number
     * of confirmed writes. A target of 0 means no completion is tracked.
     */
    private var expectedCount = 0
    private var count = 0

    /**
     * While either flag is set, doDataSync does nothing. inFirmwareUpdateMode also makes
     * updateSyncOperations store an empty list.
     */
    var inDiscoverDeviceMode = false
    var inFirmwareUpdateMode = false

    /**
     * postValue is used throughout because the BLE callbacks and the managerScope work may run off
     * the main thread.
     */
    val errorStatus = MutableLiveData<MainActivityViewModel.BleErrorState>()

    fun isDeviceConnected() = operationManager.isDeviceConnected()


    private val managerJob: CompletableJob = Job()
    /**
     * Runs error-triggered resyncs on the IO dispatcher, and the handler logs uncaught exceptions.
     */
    private val managerScope = CoroutineScope(
        Dispatchers.IO + managerJob + CoroutineExceptionHandler { _, exception ->
            Timber.e("Exception $exception")
        }
    )

    private val operationsToSync = mutableListOf<Operation>()


    override fun onNotifyParseError() {
    }

    fun setDefaultSettings(
        macAddress: String,
        doneCallback: () -> Unit,
        failCallback: () -> Unit
    ) {
        this.doneCallback = doneCallback
        this.failCallback = failCallback

        val utcEpochTime = OffsetDateTime.now().toEpochSecond()
        val hours = getTimeZoneOffset()
        // The counters are reset and any pending timeout is cancelled before queueing, so a
        // previous run cannot complete or fail this one.
        cleanUpSomeMore()

        operationManager.addOperation(
            SetValueOperation(
                makeOperationParameter(IndusParaGet.UTC_EPOCH_TIME),
                utcEpochTime.toInt()
            )
        )

        operationManager.addOperation(
            SetValueOperation(
                makeOperationParameter(IndusParaGet.TIMEZONE),
                hours
            )
        )

        operationManager.addOperation(
            SetValueOperation(
                makeOperationParameter(IndusParaGet.AUTO_DAYLIGHT_SAVING),
                0
            )
        )

        // Read after queueing. If the queue was empty beforehand, this is 3.
        expectedCount = operationManager.operationCount()
        Timber.d("Doing default settings ============")
        // The timeout starts before execute, so a run that never connects still ends through
        // checkCompletion.
        startTimeOutCheck()
        operationManager.execute(macAddress, this)
    }

    fun clearCallback() {
        this.doneCallback = null
        this.failCallback = null
    }

    fun doDataSync() {
        if (preferences.macAddress.get() == null) {
            return
        }

        if (inDiscoverDeviceMode || inFirmwareUpdateMode) {
            return
        }

        Timber.i("Doing data sync with mac address: ${preferences.macAddress.get()}, $inDiscoverDeviceMode ============")
        // This resets expectedCount to 0, so writes during a data sync never reach the done
        // callback in onWritten.
        cleanUpSomeMore()

        operationsToSync.forEach {
            operationManager.addOperation(it)
        }

        operationManager.execute(preferences.macAddress.get()!!, this)
    }

    fun updateSyncOperations(operations: List<Operation>) {
        // The list is cleared first, so in firmware update mode the stored list ends up empty and
        // the next doDataSync queues nothing.
        operationsToSync.clear()

        if (inFirmwareUpdateMode) {
            return
        }

        operationsToSync.addAll(operations)
    }

    override fun onErrorReceived(changed: Boolean, valueItem: ValueItem) {
        Timber.e("received error item $valueItem")
        // Only a changed, nonzero error value acts. The resync runs first, then after 5 seconds
        // the twice-daily worker is scheduled with that error value.
        if (changed && valueItem.value != 0) {
            managerScope.launch {
                callDataSync()
                delay(5000)
                runTwiceDailyWorker(context, preferences, valueItem.value)
            }

        }
    }

    private fun callDataSync() {
        doDataSync()
    }

    override fun onValueItemReceived(valueItem: ValueItem) {
        Timber.i("valueItem " + valueItem)
    }

    override fun onStringItemReceived(stringItem: StringItem) {
        Timber.i("stringItem $stringItem")
    }

    override fun onCountReceived(base: Base, count: Int) {
        Timber.i("received count $count for base $base")
    }

    /**
     * Connection failures, disconnects and read/write failures all map to the same error state and
     * fail callback, which ends the run: its timeout is cancelled and the callbacks dropped, so it
     * fails once.
     */
    override fun onConnectFailed() {
        errorStatus.postValue(MainActivityViewModel.BleErrorState.INDUS_CONNECTION_FAILED)
        failCallback?.invoke()
        cleanUp()
    }

    override fun onDeviceDisconnected() {
        errorStatus.postValue(MainActivityViewModel.BleErrorState.INDUS_CONNECTION_FAILED)
        failCallback?.invoke()
        cleanUp()
    }

    override fun onReadWriteFailure() {
        errorStatus.postValue(MainActivityViewModel.BleErrorState.INDUS_CONNECTION_FAILED)
        failCallback?.invoke()
        cleanUp()
    }

    override fun onWritten(operation: Operation, value: ByteArray) {
        errorStatus.postValue(MainActivityViewModel.BleErrorState.OK)

        count++

        Timber.v("Checking completion expected: $expectedCount, count: $count")

        // The expectedCount > 0 guard ignores writes outside a counted run. With 3 queued writes,
        // the third onWritten invokes done.
        if (expectedCount > 0 && count == expectedCount) {
            doneCallback?.invoke()
            cleanUp()
        }
    }

    override fun onRead(value: ByteArray) {
        errorStatus.postValue(MainActivityViewModel.BleErrorState.OK)
    }


    // Make sure it fails when it takes too long
    private val timeOutManagerJob: CompletableJob = Job()
    /**
     * Uses the Main dispatcher, so the done or fail callback fired by an expired timeout runs on
     * the main thread.
     */
    private val timeOutManagerScope = CoroutineScope(
        Dispatchers.Main + timeOutManagerJob +
                CoroutineExceptionHandler { _, exception ->
                    Timber.e("timeOutManagerScope Exception $exception")
                }
    )

    private fun startTimeOutCheck() {
        timeOutManagerScope.launch {
            delay(30000)
            checkCompletion()
        }
    }

    private fun checkCompletion() {
        Timber.v("Checking completion expected: $expectedCount, count: $count")

        // The >= check tolerates extra writes. For example, with expectedCount 3 and count 2 the
        // run fails, and with count 3 or more it succeeds.
        if (expectedCount > 0 && count >= expectedCount) {
            doneCallback?.invoke()
        } else {
            failCallback?.invoke()
        }
        cleanUp()
    }

    override fun cleanUpSomeMore() {
        Timber.i("Cleaning up some more")

        expectedCount = 0
        count = 0
        try {
            // Cancel a pending timeout check but keep the scope usable for the next one
            timeOutManagerScope.coroutineContext.cancelChildren()
        } catch (e: Exception) {
        }
    }

    private fun getTimeZoneOffset(): Int {
        // Integer division truncates toward zero, so the offset is in whole hours, including any
        // daylight saving in effect now. For example, +05:30 gives 19800 / 3600 = 5, and -03:30
        // gives -12600 / 3600 = -3.
        return ((ZoneId.systemDefault().rules.getOffset(LocalDateTime.now())).totalSeconds) / 3600
    }

    fun closeConnection() {
        operationManager.closeConnection()
    }

}
