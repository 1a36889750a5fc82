package nl.telnetro.thetford.firmware

import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout

import nl.telnetro.thetford.bluetooth.data.ControlRequestGet
import nl.telnetro.thetford.bluetooth.data.ProcessInfoGet
import nl.telnetro.thetford.bluetooth.data.SystemInfoGet
import nl.telnetro.thetford.data.firmware.FirmwareModel

import timber.log.Timber

class FirmwareBleManager {

    private suspend fun runFirmwareInstall(firmwareModel: FirmwareModel) {
        Timber.d("send firmware update request")
        // The request is sent before the try, so a failure while sending it is not mapped to
        // InstallTimeOutException.
        setValueItem(ControlRequestGet.SWUPDATE_REQUEST, 1)
        try {
            // Only the TLTU path hands off to installTltu; every other module is tracked here
            // through SWUPDATE_SUBSTATE polling and a version read-back.
            if (firmwareModel.module == FirmwareModule.TLTU) {
                delay(FIRMWARE_STATUS_DELAY_MILLIS)
                withTimeout(TIMEOUT_INSTALL_TLTU_MILLIS) {
                    installTltu(firmwareModel)
                }
            } else {
                Timber.d("start waiting for SWUPDATE_SUBSTATE to become not 0")
                withTimeout(TIMEOUT_INSTALL_MODULE_STATUS_0_MILLIS) {
                    //wait for SWUPDATE_SUBSTATE to become not 0
                    suspend {
                        // First phase: the substate must leave 0 to show the module accepted the
                        // request; a value that cannot be cast to Number throws here.
                        while (isActive && (readValueItem(ProcessInfoGet.SWUPDATE_SUBSTATE) as Number).toInt().apply {
                                Timber.d("SWUPDATE_SUBSTATE (check 1): $this")
                            } == 0) {
                            delay(FIRMWARE_STATUS_DELAY_MILLIS)
                        }
                    }()
                }
                Timber.d("start waiting for SWUPDATE_SUBSTATE to become 0")
                withTimeout(TIMEOUT_INSTALL_MODULE_STATUS_1_MILLIS) {
                    //wait for SWUPDATE_SUBSTATE to become 0
                    suspend {
                        // Second phase: a return to 0 marks the install as finished, bounded by
                        // its own timeout separate from the first phase.
                        while (isActive && (readValueItem(ProcessInfoGet.SWUPDATE_SUBSTATE) as Number).toInt().apply {
                                Timber.d("SWUPDATE_SUBSTATE (check 2): $this")
                            } != 0) {
                            delay(FIRMWARE_STATUS_DELAY_MILLIS)
                        }
                    }()
                }

                // After the extra delay, the version read back must exactly equal semanticVersion
                // as a string, or the upgrade counts as failed.
                delay(INSTALL_MODULE_DELAY_MILIS)
                val swUpdate = when (firmwareModel.module) {
                    FirmwareModule.TLTU -> readStringItem(SystemInfoGet.TLTU_SOFTWARE)
                    FirmwareModule.TNKU -> readStringItem(SystemInfoGet.TNKU_SOFTWARE)
                    FirmwareModule.CRTU -> readStringItem(SystemInfoGet.CRTU_SOFTWARE)
                    FirmwareModule.BTLE -> readStringItem(SystemInfoGet.BTLE_SOFTWARE)
                    FirmwareModule.FWLU -> readStringItem(SystemInfoGet.FWLU_SOFTWARE)
                }
                if (swUpdate != firmwareModel.semanticVersion) {
                    Timber.e("firmware upgraded (" + firmwareModel.module.name + ") failed indus firmware: " + swUpdate + ", update firmware: " + firmwareModel.semanticVersion)
                    throw UpgradeFailedException()
                }
                Timber.d("firmware (" + firmwareModel.module.name + ") upgraded to " + swUpdate)
            }
        } catch (ex: TimeoutCancellationException) {
            Timber.e(ex, "timeout while waiting for install")
            throw InstallTimeOutException()
        }
    }
}
