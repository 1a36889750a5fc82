/*
 * Coordinates firmware updating for a connected device. It reads the device's current module
 * versions over BLE through FirmwareBleManager, asks FirmwareRepo which updates exist, and records
 * the result in a preference flag. Download, upload, install and abort calls are passed straight
 * through to the repo or the BLE manager. Nothing here checks the order of those calls.
 */
package nl.telnetro.thetford.firmware

import java.io.File
import java.net.ConnectException
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.StateFlow
import nl.telnetro.thetford.data.firmware.FirmwareModel
import nl.telnetro.thetford.data.firmware.FirmwareRepo
import nl.telnetro.thetford.data.persistence.PreferenceService
import timber.log.Timber

class FirmwareManager(
    private val firmwareRepo: FirmwareRepo,
    private val preferenceService: PreferenceService,
    private val firmwareBleManager: FirmwareBleManager,
) {
    /**
     * This is the BLE manager's own StateFlow, so collectors see its progress values directly.
     */
    val uploadProgressFlow: StateFlow<Float> = firmwareBleManager.uploadProgressFlow

    fun isIndusConnected(): Boolean{
        return firmwareBleManager.isDeviceConnected()
    }

    suspend fun checkForUpdate() = coroutineScope {
        // The tltu and btle versions are passed on without a presence check, unlike the other
        // three.
        val currentVersions = firmwareBleManager.getVersionCodes()
        // A module whose present flag is not 1 is sent as an empty version, so the repo gets all
        // five positions even for absent modules.
        val tnkuVersion = if (currentVersions.tnkuPresent == 1) currentVersions.tnkuVersion else ""
        val crtuVersion = if (currentVersions.crtuPresent == 1) currentVersions.crtuVersion else ""
        val fwluVersion = if (currentVersions.fwluPresent == 1) currentVersions.fwluVersion else ""
        Timber.d("firmware update current indus version: ${currentVersions}")
        val updates = try{
            firmwareRepo.checkForUpdates(
                currentVersions.tltuVersion,
                tnkuVersion,
                crtuVersion,
                currentVersions.btleVersion,
                fwluVersion
            )
        }catch (e: Exception){
            // A cancelled caller stays cancelled.
            if (e is CancellationException) throw e
            // Any other repo failure reaches the caller as a bare ConnectException with no cause
            // attached.
            throw ConnectException()
        }
        Timber.d("firmware updates available: $updates")
        // The flag is overwritten on each successful check: an empty list sets false, anything
        // else sets true. If reading versions or the repo call throws, the flag keeps its previous
        // value.
        if(updates.isEmpty()){
            preferenceService.firmwareUpdateAvailable.set(false)
        }else{
            preferenceService.firmwareUpdateAvailable.set(true)
        }
        return@coroutineScope updates
    }

    /**
     * Thin pass-throughs: results and exceptions come back from the repo or BLE manager unchanged.
     */
    suspend fun downloadFirmware(firmwareModel: FirmwareModel) = firmwareRepo.downloadFirmware(firmwareModel)

    suspend fun startFirmwareUpload(firmwareModel: FirmwareModel,file: File) =
        firmwareBleManager.startUpload(firmwareModel,file)

    suspend fun startFirmwareInstall(firmwareModel: FirmwareModel) =
        firmwareBleManager.startFirmwareInstall(firmwareModel)

    fun abortInstall(){
        firmwareBleManager.abortInstall()
    }

}
