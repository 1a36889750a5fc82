/*
 * Runs a cleaning sequence on a unit over BLE. It requests a large flush, then polls the pump-over
 * substate and the black water level every few seconds, requesting a pump-over whenever the
 * substate reads 0, until a pump count or level limit is hit. Each read or write queues an
 * operation with the operation manager and waits on a value channel that the callback methods
 * fill. Disconnects, failures and user aborts go into a conflated error channel, which a watcher
 * coroutine turns into cancellation of the running loop and then into the exception
 * startCleanProcess throws.
 */
package nl.telnetro.thetford.status

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.channels.Channel

import nl.telnetro.thetford.bluetooth.IndusBleOperationCallback
import nl.telnetro.thetford.bluetooth.IndusBleOperationManager
import nl.telnetro.thetford.bluetooth.data.Base
import nl.telnetro.thetford.bluetooth.data.ControlRequestGet
import nl.telnetro.thetford.bluetooth.data.IndusInfoGet
import nl.telnetro.thetford.bluetooth.data.Parameter
import nl.telnetro.thetford.bluetooth.data.ProcessInfoGet
import nl.telnetro.thetford.bluetooth.data.item.StringItem
import nl.telnetro.thetford.bluetooth.data.item.ValueItem
import nl.telnetro.thetford.bluetooth.data.makeOperationParameter
import nl.telnetro.thetford.bluetooth.operation.GetOperation
import nl.telnetro.thetford.bluetooth.operation.Operation
import nl.telnetro.thetford.bluetooth.operation.SetValueOperation
import nl.telnetro.thetford.bluetooth.operation.match
import nl.telnetro.thetford.data.persistence.PreferenceService
import nl.telnetro.thetford.firmware.BleConnectionException
import nl.telnetro.thetford.firmware.FirmwareAbortException
import nl.telnetro.thetford.firmware.FirmwareBleManager

import timber.log.Timber

class CleaningManager (
    private val operationManager: IndusBleOperationManager,
    private val preferences: PreferenceService
): IndusBleOperationCallback {

    /**
     * TIMEOUT_MS bounds the whole process at 200 s, while each single read or write has its own
     * shorter operation timeout.
     */
    companion object {
        internal const val TIMEOUT_MS = 200_000L
        internal const val DELAY_BETWEEN_CHECKS_MS = 5000L
        /**
         * With a limit of 3, the loop ends right after the third pump-over request is sent,
         * without waiting for that pump run to finish.
         */
        internal const val MAX_NR_PUMPS = 3
    }

    /**
     * USER_ABORT comes only from abortCleanProcess, and BLE_ERROR from the disconnect,
     * connect-failure and read/write-failure callbacks; the value decides which exception
     * startCleanProcess throws.
     */
    enum class ConnectionError {
        USER_ABORT,
        BLE_ERROR
    }

    /**
     * Parent of the coroutines that onValueItemReceived launches, so cancelChildren at the end of
     * a run drops every value send still waiting for a receiver.
     */
    private val job = Job()
    private val scope =
        CoroutineScope(Dispatchers.IO + job + CoroutineExceptionHandler { _, throwable ->
            Timber.e(throwable, "Firmware ble scope exception")
        })

    private val stringChannel = Channel<StringItem>()
    /**
     * Rendezvous channel: a send completes only when a read or write is waiting, and that receiver
     * discards items that do not match its operation.
     */
    private val valueChannel = Channel<ValueItem>()
    /**
     * Keeps an error or abort until the running process takes it, so none is lost while no
     * receiver waits.
     */
    private val bleErrorChannel = Channel<ConnectionError>(Channel.CONFLATED)

    suspend fun startCleanProcess() {
        withContext(Dispatchers.IO) {
            // An error left over from an earlier run does not stop this one.
            bleErrorChannel.tryReceive()
            try {
                withTimeout(TIMEOUT_MS) {
                    // Written by the watcher and read after the join; it stays null when the loop
                    // ends by itself or through an operation timeout.
                    var bleError: ConnectionError? = null
                    var cleanJob: Job? = null

                    // cancels the clean job as soon as a BLE error or user abort arrives; it
                    // starts once cleanJob is assigned, so an early error cancels it too
                    val bleCancelJob = launch(start = CoroutineStart.LAZY) {
                        bleError = bleErrorChannel.receive()
                        Timber.d("ble error received $bleError")
                        cleanJob?.cancel()
                    }

                    cleanJob = launch {
                        Timber.d("flush the toilet")
                        setValueItem(ControlRequestGet.FLUSHING_LARGE_REQUEST, 1)

                        var pumpCount = 0

                        while (isActive) {
                            val pumpSubState = readValueItem(ProcessInfoGet.PUMPOVER_SUBSTATE)
                            Timber.d("checked if the pump is running: $pumpSubState")
                            if (pumpSubState == 0) {
                                Timber.d("send PUMPOVER_REQUEST")
                                setValueItem(ControlRequestGet.PUMPOVER_REQUEST, 1)
                                // Counts requests sent, not confirmed pump runs, so three polls
                                // that each read substate 0 reach the limit.
                                pumpCount++
                            }
                            if (pumpCount >= MAX_NR_PUMPS) {
                                Timber.d("max nr pumps exceeded")
                                return@launch
                            }
                            // The pump check runs before this one, so a pump-over request can
                            // still go out on the same poll that finds the level already at 80 or
                            // more.
                            val blackWaterLevel = readValueItem(IndusInfoGet.BLACK_WATER_LEVEL) as Int
                            if (blackWaterLevel >= 80) {
                                Timber.d("black water level >= 80 $blackWaterLevel")
                                return@launch
                            }
                            // Each poll also waits for up to three BLE round trips, so polls are
                            // spaced by more than 5 s.
                            delay(DELAY_BETWEEN_CHECKS_MS)
                        }
                    }
                    bleCancelJob.start()
                    cleanJob.join()
                    // The watcher would otherwise keep waiting on the error channel, and
                    // withTimeout does not return until all its children finish, so the block
                    // would hang until the overall timeout.
                    bleCancelJob.cancel()
                    // Cancellation comes from bleCancelJob, or from a read or write that timed out;
                    // the early returns for pump count or water level finish the job normally and
                    // do not throw.
                    if (cleanJob.isCancelled) {
                        Timber.d("cleanJob.isCancelled == true, throw FirmwareAbortException, bleError: $bleError")
                        // Only a user abort maps to FirmwareAbortException; a BLE error, or a unit
                        // that did not answer in time, becomes BleConnectionException.
                        throw if (bleError == ConnectionError.USER_ABORT) FirmwareAbortException() else BleConnectionException()
                    }
                }
            } catch (e: TimeoutCancellationException) {
                Timber.e(e, "timeout while running clean process")
                throw e
            } finally {
                // Done with the unit: stop hearing it, and end the sends that nobody receives any
                // more (string items are never received).
                operationManager.removeOperationCallback(this@CleaningManager)
                job.cancelChildren()
            }
        }
    }

    /**
     * Queues a GetOperation, runs it against the stored MAC address with this object as callback,
     * and then takes value items until one matches the operation. Every non-matching item is
     * consumed and lost, and a missing answer ends in TimeoutCancellationException after the
     * operation timeout.
     */
    private suspend fun readValueItem(parameter: Parameter) =
        withTimeout(FirmwareBleManager.TIMEOUT_OPERATION) {
            val operationParameter = makeOperationParameter(parameter)

            val operation = GetOperation(operationParameter)
            operationManager.addOperation(operation)
            operationManager.execute(preferences.macAddress.get(), this@CleaningManager)

            while (true) {
                val valueItem = valueChannel.receive()
                if (match(
                        operation,
                        base = valueItem.base,
                        item = valueItem.item
                    )
                ) {
                    return@withTimeout valueItem.value
                }
            }
        }

    /**
     * Works like readValueItem, but with a SetValueOperation; it returns the value carried by the
     * matching answer.
     */
    private suspend fun setValueItem(parameter: Parameter, value: Int) =
        withTimeout(FirmwareBleManager.TIMEOUT_OPERATION) {
            val operationParameter = makeOperationParameter(parameter)

            val operation = SetValueOperation(operationParameter, value)
            operationManager.addOperation(operation)
            operationManager.execute(preferences.macAddress.get(), this@CleaningManager)

            while (true) {
                val valueItem = valueChannel.receive()
                if (match(
                        operation,
                        base = valueItem.base,
                        item = valueItem.item
                    )
                ) {
                    return@withTimeout valueItem.value
                }
            }
        }

    /**
     * Because the channel is conflated, an abort sent while no process runs waits there until the
     * next startCleanProcess discards it, and a later error replaces it.
     */
    fun abortCleanProcess() {
        Timber.d("cancel bleJob requested")
        bleErrorChannel.trySend(ConnectionError.USER_ABORT)
    }

    /**
     * Each BLE failure callback only records BLE_ERROR. An abort still waiting in the conflated
     * channel is overwritten, so an abort followed by a disconnect ends as BleConnectionException.
     */
    override fun onDeviceDisconnected() {
        bleErrorChannel.trySend(ConnectionError.BLE_ERROR)
    }

    override fun onConnectFailed() {
        bleErrorChannel.trySend(ConnectionError.BLE_ERROR)
    }

    /**
     * Counts play no part in the cleaning loop.
     */
    override fun onCountReceived(base: Base, count: Int) {
        // nop
    }

    override fun onReadWriteFailure() {
        bleErrorChannel.trySend(ConnectionError.BLE_ERROR)
    }

    override fun onValueItemReceived(valueItem: ValueItem) {
        // Sending in a new coroutine keeps the callback from blocking. Each item waits in the
        // scope until a read or write takes it, or until cancelChildren ends the wait.
        scope.launch { valueChannel.send(valueItem) }
    }

    override fun onStringItemReceived(stringItem: StringItem) {
        // String items are never received, so one that nobody takes is dropped at once.
        stringChannel.trySend(stringItem)
    }

    /**
     * Error items are not routed to the loop, and only the failure callbacks above can stop it.
     */
    override fun onErrorReceived(changed: Boolean, valueItem: ValueItem) {
        // nop
    }

    override fun onNotifyParseError() {
        // nop
    }

    /**
     * Write confirmations are not awaited here; a write completes only through a matching value
     * item.
     */
    override fun onWritten(operation: Operation, value: ByteArray) {
        // nop
    }

    override fun onRead(value: ByteArray) {
        // nop
    }
}
