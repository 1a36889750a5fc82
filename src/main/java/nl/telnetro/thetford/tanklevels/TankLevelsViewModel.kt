/*
 * Exposes as LiveData, taken from the value repository, the black, grey and fresh tank levels, the
 * fresh tank warn level, the fresh-water level unit, and the off-grid times for the grey and black
 * tanks. updateSyncOperations replaces the manager's sync list with nine reads. These cover the
 * level, warn-level and unit keys exposed here, plus the tank error levels and volumes. It does
 * not start a sync itself; unlike the support screen, no doDataSync call follows.
 */
package nl.telnetro.thetford.tanklevels

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import nl.telnetro.thetford.base.BaseViewModel
import nl.telnetro.thetford.ble.Manager
import nl.telnetro.thetford.bluetooth.data.AppParaGet
import nl.telnetro.thetford.bluetooth.data.IndusInfoGet
import nl.telnetro.thetford.bluetooth.data.ValueItemRepo
import nl.telnetro.thetford.bluetooth.data.item.ValueItem
import nl.telnetro.thetford.bluetooth.data.makeOperationParameter
import nl.telnetro.thetford.bluetooth.operation.GetOperation

class TankLevelsViewModel(
    valueItemRepo: ValueItemRepo,
    application: Application,
    private val manager: Manager
) : BaseViewModel
    (application) {

    val blackWaterLevel: LiveData<ValueItem> = valueItemRepo.getValue(
        makeOperationParameter(
            IndusInfoGet.BLACK_WATER_LEVEL
        )
    ).map { it }
    val greyWaterLevel: LiveData<ValueItem> = valueItemRepo.getValue(
        makeOperationParameter(
            IndusInfoGet.GREY_WATER_LEVEL
        )
    ).map { it }
    val freshWaterLevel: LiveData<ValueItem> = valueItemRepo.getValue(
        makeOperationParameter(
            IndusInfoGet.FRESH_WATER_LEVEL
        )
    ).map { it }
    // The warn level and the unit use AppParaGet keys rather than IndusInfoGet, and both also
    // appear in the sync list.
    val freshTankWarnLevel: LiveData<ValueItem> = valueItemRepo.getValue(
        makeOperationParameter(
            AppParaGet.FRESH_TANK_WARN_LEVEL
        )
    ).map { it }

    // Off-grid times come from dedicated repository LiveData instead of a keyed lookup, so no read
    // for them appears in the sync list.
    val offGridGreyTime: LiveData<Float> = valueItemRepo.offGridTimeGreyTankLiveData.map { it }
    val offGridBlackTime: LiveData<Float> = valueItemRepo.offGridTimeBlackTankLiveData.map { it }

    val systemWithFreshWaterLevelUnitLiveData: LiveData<ValueItem> = valueItemRepo.getValue(
        makeOperationParameter(
            AppParaGet.SYSTEM_W__FW_LEVEL_UNIT
        )
    ).map { it }

    // Builds the list in a fixed order: black, fresh, grey, then the unit. The four error-level
    // and volume reads have no matching property in this class.
    fun updateSyncOperations() {
        val list = mutableListOf<GetOperation>()
        list.add(GetOperation(makeOperationParameter(AppParaGet.BLACK_TANK_ERROR_LEVEL)))
        list.add(GetOperation(makeOperationParameter(IndusInfoGet.BLACK_WATER_LEVEL)))
        list.add(GetOperation(makeOperationParameter(AppParaGet.BLACK_TANK_VOLUME)))
        list.add(GetOperation(makeOperationParameter(IndusInfoGet.FRESH_WATER_LEVEL)))
        list.add(GetOperation(makeOperationParameter(AppParaGet.FRESH_TANK_WARN_LEVEL)))
        list.add(GetOperation(makeOperationParameter(AppParaGet.GREY_TANK_ERROR_LEVEL)))
        list.add(GetOperation(makeOperationParameter(IndusInfoGet.GREY_WATER_LEVEL)))
        list.add(GetOperation(makeOperationParameter(AppParaGet.GREY_TANK_VOLUME)))
        list.add(GetOperation(makeOperationParameter(AppParaGet.SYSTEM_W__FW_LEVEL_UNIT)))
        manager.updateSyncOperations(
            list
        )
    }
}
