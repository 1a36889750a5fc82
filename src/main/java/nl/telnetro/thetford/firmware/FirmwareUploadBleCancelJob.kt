package nl.telnetro.thetford.firmware

import kotlinx.coroutines.Job
import kotlin.jvm.internal.Ref
import nl.telnetro.thetford.firmware.FirmwareBleManager.ConnectionError
import timber.log.Timber

/**
 * Holds shared refs: the error is written here, and the upload job is read here and set by the
 * runner.
 */
internal class FirmwareUploadBleCancelJob(
    private val bleError: Ref.ObjectRef<ConnectionError?>,
    private val manager: FirmwareBleManager,
    private val uploadJob: Ref.ObjectRef<Job?>
) {

    suspend fun run() {
        // The error is stored first so the runner can pick the exception once the job ends
        // cancelled.
        bleError.element = manager.bleErrorChannel.receive()
        Timber.d("ble error received ${bleError.element}")
        uploadJob.element?.cancel()
    }
}
