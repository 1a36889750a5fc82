package nl.telnetro.thetford.firmware

import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import nl.telnetro.thetford.data.firmware.FirmwareModel
import nl.telnetro.thetford.firmware.FirmwareBleManager.ConnectionError
import timber.log.Timber

internal class FirmwareUploadRunner(
    private val manager: FirmwareBleManager,
    private val firmwareModel: FirmwareModel,
    private val firmwareFile: File
) {

    suspend fun run(scope: CoroutineScope) {
        delay(FirmwareBleManager.INITIAL_DELAY)

        val bleError = Ref.ObjectRef<ConnectionError?>()
        val uploadJob = Ref.ObjectRef<Job?>()

        // Cancels the upload as soon as a BLE error arrives on the error channel
        val bleCancelJob = scope.launch {
            FirmwareUploadBleCancelJob(
                bleError,
                manager,
                uploadJob
            ).run()
        }

        uploadJob.element = scope.launch {
            FirmwareUploadCommandsTask(
                manager,
                firmwareModel,
                firmwareFile
            ).run()
        }

        // The watcher is cancelled after the join so it never waits forever. A cancelled job means
        // an abort: BLE_ERROR gives BleConnectionException and anything else, including no error,
        // gives FirmwareAbortException.
        uploadJob.element?.apply {
            join()
            bleCancelJob.cancel()

            if (isCancelled) {
                Timber.d("bleJob.isCancelled == true, throw FirmwareAbortException, bleError: ${bleError.element}")
                throw if (bleError.element == ConnectionError.BLE_ERROR) {
                    BleConnectionException()
                } else {
                    FirmwareAbortException()
                }
            }
        }
    }
}
