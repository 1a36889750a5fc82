/*
 * Runs one background read of the ERROR_WARNING_1 parameter. doBackgroundWork queues a single
 * GetOperation, starts the operation manager with this object as the callback, then blocks the
 * thread for DELAY_MS and closes. Results arrive through the IndusBleOperationCallback methods,
 * and only onErrorReceived acts on them. It posts a notification and schedules the twice-daily
 * worker. Both the timed close and stopCloseAndCleanup end in close, which detaches the callback
 * before cleanUp.
 */
package nl.telnetro.thetford.background

import android.content.Context
import nl.telnetro.thetford.bluetooth.BaseManager
import nl.telnetro.thetford.bluetooth.IndusBleOperationCallback
import nl.telnetro.thetford.bluetooth.IndusBleOperationManager
import nl.telnetro.thetford.bluetooth.data.Base
import nl.telnetro.thetford.bluetooth.data.IndusInfoGet
import nl.telnetro.thetford.bluetooth.data.item.StringItem
import nl.telnetro.thetford.bluetooth.data.item.ValueItem
import nl.telnetro.thetford.bluetooth.data.makeOperationParameter
import nl.telnetro.thetford.bluetooth.notifications.NotificationManager
import nl.telnetro.thetford.bluetooth.operation.GetOperation
import nl.telnetro.thetford.bluetooth.operation.Operation
import nl.telnetro.thetford.bluetooth.util.indusErrorCodes
import nl.telnetro.thetford.data.persistence.PreferenceService
import nl.telnetro.thetford.util.runTwiceDailyWorker
import timber.log.Timber

class BackgroundBleManager(
    private val operationManager: IndusBleOperationManager,
    private val notificationManager: NotificationManager,
    private val context: Context,
    private val preferences: PreferenceService
) : BaseManager(), IndusBleOperationCallback {

    /**
     * The caller's thread is held for the whole DELAY_MS after execute, so this must not be called
     * from the main thread.
     */
    fun doBackgroundWork(macAddress: String) {
        operationManager.apply {
            addOperation(GetOperation(makeOperationParameter(IndusInfoGet.ERROR_WARNING_1)))
            execute(macAddress, this@BackgroundBleManager)
        }

        waitAndCloseConnection()
    }

    companion object {
        /**
         * 30 000 ms, that is 30 seconds, is the window results have to arrive in before the
         * callback is detached.
         */
        private const val DELAY_MS = 30_000L
    }

    /**
     * Example: value 3 with changed true posts the notification for code 3 and schedules the
     * worker with 3. The same value with changed false, or any value of 0, is only logged.
     */
    override fun onErrorReceived(changed: Boolean, valueItem: ValueItem) {
        Timber.e("received error item $valueItem")
        if (changed && valueItem.value != 0) {
            buildNotify(valueItem.value)

            runTwiceDailyWorker(context, preferences, valueItem.value)
        }
    }

    override fun onValueItemReceived(valueItem: ValueItem) {
        Timber.d("received value item $valueItem")
    }

    /**
     * When getErrorCode returns null for the value, no notification is built.
     */
    private fun buildNotify(errorCodeValue: Int) {
        indusErrorCodes.getErrorCode(context, errorCodeValue)?.apply {
            notificationManager.buildNotification(this)
        }
    }

    override fun onCountReceived(base: Base, count: Int) {
        Timber.i("received count $count for base $base")
    }

    /**
     * Called from the worker's onStopped, so close can run here during the sleep and then again
     * when the sleep ends.
     */
    fun stopCloseAndCleanup() {
        close()
    }

    // Blocks the worker thread so the connection can deliver results before closing
    private fun waitAndCloseConnection() {
        Thread.sleep(DELAY_MS)
        close()
    }

    /**
     * The callback is removed first, then BaseManager's cleanUp runs.
     */
    private fun close() {
        operationManager.removeOperationCallback(this)
        cleanUp()
    }

    /**
     * The remaining callbacks have no effect: connect failures, read or write failures, parse
     * errors and disconnects are neither logged nor acted on.
     */
    override fun onConnectFailed() {}

    override fun onRead(value: ByteArray) {}

    override fun onWritten(operation: Operation, value: ByteArray) {}

    override fun onReadWriteFailure() {}

    override fun onNotifyParseError() {}

    override fun onDeviceDisconnected() {}

    override fun onStringItemReceived(stringItem: StringItem) {}

    override fun cleanUpSomeMore() {}
}
