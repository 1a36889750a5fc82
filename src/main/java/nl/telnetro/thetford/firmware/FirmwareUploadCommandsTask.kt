package nl.telnetro.thetford.firmware

import java.io.File
import kotlinx.coroutines.TimeoutCancellationException
import nl.telnetro.thetford.data.firmware.FirmwareModel
import timber.log.Timber

internal class FirmwareUploadCommandsTask(
    private val manager: FirmwareBleManager,
    private val model: FirmwareModel,
    private val file: File
) {

    suspend fun run() {
        try {
            // A timeout from the upload becomes UploadTimeOutException, so callers need not handle
            // coroutine timeout types.
            manager.startUploadCommands(model, file)
        } catch (e: TimeoutCancellationException) {
            Timber.d(e, "TimeoutCancellationException")
            throw UploadTimeOutException()
        }
        // Only reached when the upload returns normally; a thrown exception leaves uploadStarted
        // unchanged.
        manager.uploadStarted = false
    }
}
