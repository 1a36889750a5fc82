/*
 * Shows water tank levels, additive levels and presence flags, a warning value, off-grid figures
 * and a level-unit setting on the dashboard, each as LiveData read from the shared value
 * repository. updateSyncOperations asks the device manager to sync a fixed list of values. Every
 * repository key that a field here reads is in that list. The list also requests tank error
 * levels, tank volumes and a serial number that no field here reads. Connection state and
 * firmware-update availability come straight from the manager and the preference service.
 */
package nl.telnetro.thetford.dashboard

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.map

import rx.Observable

import nl.telnetro.thetford.base.BaseViewModel
import nl.telnetro.thetford.ble.Manager
import nl.telnetro.thetford.bluetooth.data.AppParaGet
import nl.telnetro.thetford.bluetooth.data.IndusInfoGet
import nl.telnetro.thetford.bluetooth.data.SystemInfoGet
import nl.telnetro.thetford.bluetooth.data.ValueItemRepo
import nl.telnetro.thetford.bluetooth.data.item.ValueItem
import nl.telnetro.thetford.bluetooth.data.makeOperationParameter
import nl.telnetro.thetford.bluetooth.operation.GetOperation
import nl.telnetro.thetford.data.persistence.PreferenceService

class DashboardViewModel(
        application: Application,
        valueItemRepo: ValueItemRepo,
        private val manager: Manager,
        private val preferenceService: PreferenceService
) : BaseViewModel(application) {

    /**
     * The identity map passes each repository value through unchanged, null included, so observers
     * get the raw ValueItem.
     */
    val blackWaterLevelEvent: LiveData<ValueItem> = valueItemRepo.getValue(IndusInfoGet.BLACK_WATER_LEVEL.makeOperationParameter()).map { it }
    val greyWaterLevelEvent: LiveData<ValueItem> = valueItemRepo.getValue(IndusInfoGet.GREY_WATER_LEVEL.makeOperationParameter()).map { it }
    val freshWaterLevelEvent: LiveData<ValueItem> = valueItemRepo.getValue(IndusInfoGet.FRESH_WATER_LEVEL.makeOperationParameter()).map { it }

    val freshTankWarnLevel: LiveData<ValueItem> = valueItemRepo.getValue(AppParaGet.FRESH_TANK_WARN_LEVEL.makeOperationParameter()).map { it }
    val errorWarning1: LiveData<ValueItem> = valueItemRepo.getValue(IndusInfoGet.ERROR_WARNING_1.makeOperationParameter()).map { it }

    /**
     * A missing item maps to 0, so an absent reading and a real level of 0 look the same to
     * observers.
     */
    val flushAdditives: LiveData<Int> = valueItemRepo.getValue(IndusInfoGet.FLUSHADD_LEVEL.makeOperationParameter()). map { it?.value ?: 0 }
    /**
     * Only a value of exactly 1 counts as present. A value of 0 or 2, or a missing item, all give
     * false.
     */
    val flushAdditivesPresent: LiveData<Boolean> = valueItemRepo.getValue(IndusInfoGet.FLUSHADD_PRESENT.makeOperationParameter()). map { it?.value == 1 }
    val greyAdditives: LiveData<Int> = valueItemRepo.getValue(IndusInfoGet.GREYADD_LEVEL.makeOperationParameter()). map { it?.value ?: 0 }
    val greyAdditivesPresent: LiveData<Boolean> = valueItemRepo.getValue(IndusInfoGet.GREYADD_PRESENT.makeOperationParameter()). map { it?.value == 1 }
    val blackAdditives: LiveData<Int>  = valueItemRepo.getValue(IndusInfoGet.BLACKADD_LEVEL.makeOperationParameter()). map { it?.value ?: 0 }
    val blackAdditivesPresent: LiveData<Boolean> = valueItemRepo.getValue(IndusInfoGet.BLACKADD_PRESENT.makeOperationParameter()). map { it?.value == 1 }

    /**
     * The off-grid figures come from their own repository LiveData rather than a keyed lookup, so
     * updateSyncOperations requests nothing for them.
     */
    val offGridTime: LiveData<Float> = valueItemRepo.offGridTimeLiveData.map { it }
    val offGridPercentage: LiveData<Float> = valueItemRepo.offGridPercentageLiveData.map { it }

    val systemWithFreshWaterLevelUnitLiveData: LiveData<ValueItem> = valueItemRepo.getValue(AppParaGet.SYSTEM_W__FW_LEVEL_UNIT.makeOperationParameter()).map { it }

    /**
     * Returns the manager's answer at the moment of the call and is not observable, so callers
     * must ask again to see a change.
     */
    fun isIndusConnected() = manager.isDeviceConnected()

    /**
     * Exposes the stored flag as an RxJava 1 Observable for callers to subscribe to.
     */
    fun firmwareUpdateAvailable(): Observable<Boolean> = preferenceService.firmwareUpdateAvailable.asObservable()

    /**
     * Each call builds a new list in this order: black tank error level, level and volume; fresh
     * warn level, unit and level; grey error level, level and volume; then the additives, the
     * warning and the serial number.
     */
    fun updateSyncOperations() {
        val getOperations = arrayListOf<GetOperation>()

        getOperations.add(GetOperation(AppParaGet.BLACK_TANK_ERROR_LEVEL.makeOperationParameter()))
        getOperations.add(GetOperation(IndusInfoGet.BLACK_WATER_LEVEL.makeOperationParameter()))
        getOperations.add(GetOperation(AppParaGet.BLACK_TANK_VOLUME.makeOperationParameter()))

        getOperations.add(GetOperation(AppParaGet.FRESH_TANK_WARN_LEVEL.makeOperationParameter()))
        getOperations.add(GetOperation(AppParaGet.SYSTEM_W__FW_LEVEL_UNIT.makeOperationParameter()))
        getOperations.add(GetOperation(IndusInfoGet.FRESH_WATER_LEVEL.makeOperationParameter()))

        getOperations.add(GetOperation(AppParaGet.GREY_TANK_ERROR_LEVEL.makeOperationParameter()))
        getOperations.add(GetOperation(IndusInfoGet.GREY_WATER_LEVEL.makeOperationParameter()))
        getOperations.add(GetOperation(AppParaGet.GREY_TANK_VOLUME.makeOperationParameter()))

        getOperations.add(GetOperation(IndusInfoGet.FLUSHADD_LEVEL.makeOperationParameter()))
        getOperations.add(GetOperation(IndusInfoGet.FLUSHADD_PRESENT.makeOperationParameter()))
        getOperations.add(GetOperation(IndusInfoGet.GREYADD_LEVEL.makeOperationParameter()))
        getOperations.add(GetOperation(IndusInfoGet.GREYADD_PRESENT.makeOperationParameter()))
        getOperations.add(GetOperation(IndusInfoGet.BLACKADD_LEVEL.makeOperationParameter()))
        getOperations.add(GetOperation(IndusInfoGet.BLACKADD_PRESENT.makeOperationParameter()))
        getOperations.add(GetOperation(IndusInfoGet.ERROR_WARNING_1.makeOperationParameter()))

        getOperations.add(GetOperation(SystemInfoGet.TLTU_SERIALNB.makeOperationParameter()))

        // The whole list goes to the manager in a single call.
        manager.updateSyncOperations(getOperations)
    }
}
