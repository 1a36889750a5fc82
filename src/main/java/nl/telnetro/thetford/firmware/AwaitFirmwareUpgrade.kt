/*
 * Polls a module's software version over BLE until it equals the version of the uploaded firmware
 * model, waiting a fixed delay between reads, and returns once they match or the given scope is no
 * longer active.
 */
package nl.telnetro.thetford.firmware

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import nl.telnetro.thetford.bluetooth.data.SystemInfoGet
import nl.telnetro.thetford.data.firmware.FirmwareModel
import timber.log.Timber

/**
 * Wait until the firmware of a module has been upgraded
 * @param scope: The coroutinescope that triggered this
 * @param firmwareModel: The firmware model that was upgraded
 */
internal suspend fun FirmwareBleManager.awaitFirmwareUpgrade(
    scope: CoroutineScope,
    firmwareModel: FirmwareModel
) {
    while (scope.isActive) {
        // A failed read becomes an empty string, so polling continues.
        val currentVersion: String = try {
            when (firmwareModel.module) {
                FirmwareModule.TLTU -> readStringItem(SystemInfoGet.TLTU_SOFTWARE)
                FirmwareModule.TNKU -> readStringItem(SystemInfoGet.TNKU_SOFTWARE)
                FirmwareModule.CRTU -> readStringItem(SystemInfoGet.CRTU_SOFTWARE)
                FirmwareModule.BTLE -> readStringItem(SystemInfoGet.BTLE_SOFTWARE)
                FirmwareModule.FWLU -> readStringItem(SystemInfoGet.FWLU_SOFTWARE)
            }
        } catch (e: Exception) {
            ""
        }
        Timber.d("firmware upgrade checking read version: $currentVersion, upgrade ${firmwareModel.semanticVersion}")
        // Plain string equality: a read of "1.2" does not match "1.2.0".
        if (currentVersion == firmwareModel.semanticVersion) {
            Timber.d("firmware upgraded to $currentVersion")
            break
        }
        // The delay throws if the calling coroutine is cancelled, which also ends the wait.
        delay(FirmwareBleManager.FIRMWARE_STATUS_DELAY_MILLIS)
    }
}
