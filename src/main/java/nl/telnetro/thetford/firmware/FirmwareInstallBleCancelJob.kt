package nl.telnetro.thetford.firmware

import kotlinx.coroutines.Job
import kotlin.jvm.internal.Ref
import nl.telnetro.thetford.firmware.FirmwareBleManager.ConnectionError
import timber.log.Timber

/**
 * Shares bleError and installJob through Ref holders so the launching code sees the error and the
 * job this class cancels.
 */
internal class FirmwareInstallBleCancelJob(
    private val bleError: Ref.ObjectRef<ConnectionError?>,
    private val manager: FirmwareBleManager,
    private val installJob: Ref.ObjectRef<Job?>
) {

    suspend fun run() {
        // Suspends until one BLE error arrives, and stores it before cancelling so the caller can
        // tell why the install stopped.
        bleError.element = manager.bleErrorChannel.receive()

        Timber.d("ble error channel receiver error: ${bleError.element}")

        installJob.element?.cancel()
    }
}
