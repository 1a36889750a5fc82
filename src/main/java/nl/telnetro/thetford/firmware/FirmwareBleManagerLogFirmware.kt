/*
 * Reports how a firmware update ended for one module. It reads the module's serial number and
 * current software version within a time limit, then sends them with the given status and timing
 * to firmwareRepo. Failed reads fall back to defaults, and a failed upload is only logged.
 */
package nl.telnetro.thetford.firmware

import kotlinx.coroutines.withTimeout

import nl.telnetro.thetford.bluetooth.data.SystemInfoGet
import nl.telnetro.thetford.data.api.LogFirmwareBody
import nl.telnetro.thetford.data.api.LogFirmwareStatus
import nl.telnetro.thetford.data.firmware.FirmwareModel

import org.threeten.bp.OffsetDateTime

import timber.log.Timber

internal suspend fun FirmwareBleManager.logFirmware(status: LogFirmwareStatus, firmwareModel: FirmwareModel) {
    Timber.d("status: $status")
    var serialNumber = "UNKNOWN"
    // Defaults to initialVersion, so a failed read reports no version change.
    var upgradedVersion = initialVersion
    try {
        // Both reads share one time limit. If the serial read succeeds and the version read times
        // out, the serial number is kept while upgradedVersion stays at initialVersion.
        withTimeout(FirmwareBleManager.TIMEOUT_LOG_MILLIS) {
            serialNumber = when (firmwareModel.module) {
                FirmwareModule.BTLE -> readStringItem(SystemInfoGet.CRTU_SERIALNB)
                FirmwareModule.TLTU -> readStringItem(SystemInfoGet.TLTU_SERIALNB)
                FirmwareModule.TNKU -> readStringItem(SystemInfoGet.TNKU_SERIALNB)
                FirmwareModule.CRTU -> readStringItem(SystemInfoGet.CRTU_SERIALNB)
                FirmwareModule.FWLU -> readStringItem(SystemInfoGet.FWLU_SERIALNB)
            }
            upgradedVersion = when (firmwareModel.module) {
                FirmwareModule.BTLE -> readStringItem(SystemInfoGet.BTLE_SOFTWARE)
                FirmwareModule.TLTU -> readStringItem(SystemInfoGet.TLTU_SOFTWARE)
                FirmwareModule.TNKU -> readStringItem(SystemInfoGet.TNKU_SOFTWARE)
                FirmwareModule.CRTU -> readStringItem(SystemInfoGet.CRTU_SOFTWARE)
                FirmwareModule.FWLU -> readStringItem(SystemInfoGet.FWLU_SOFTWARE)
            }
        }
    } catch (ignored: Exception) {
        // Keep the defaults when the module could not be read in time
    }
    try {
        // The module name is sent lower-cased, so TLTU becomes "tltu". Without startedAt, the
        // start time falls back to now, close to finishedAt.
        val body = LogFirmwareBody(
            serialNumber = serialNumber,
            module = firmwareModel.module.name.lowercase(),
            initialVersion = initialVersion,
            upgradedVersion = upgradedVersion,
            status = status,
            startedAt = startedAt ?: OffsetDateTime.now(),
            finishedAt = OffsetDateTime.now(),
        )
        firmwareRepo.logFirmwareUpdate(body)
    } catch (e: Exception) {
        Timber.e(e, "failed to log firmware update")
    }
}
