/*
 * Exposes a support screen's data as LiveData read from the string and value repositories: one
 * serial number and five error/warning codes, each looked up by the operation parameter built from
 * its key. requestIndusSupportInfo asks the manager for those same six items. A value only reaches
 * a property if its key appears both in the property and in the request list, so the two must stay
 * in step.
 */
package nl.telnetro.thetford.support

import android.app.Application
import androidx.lifecycle.map
import nl.telnetro.thetford.base.BaseViewModel
import nl.telnetro.thetford.ble.Manager
import nl.telnetro.thetford.bluetooth.data.IndusInfoGet
import nl.telnetro.thetford.bluetooth.data.StringItemRepo
import nl.telnetro.thetford.bluetooth.data.SystemInfoGet
import nl.telnetro.thetford.bluetooth.data.ValueItemRepo
import nl.telnetro.thetford.bluetooth.data.makeOperationParameter
import nl.telnetro.thetford.bluetooth.operation.GetOperation

class SupportViewModel(
    stringItemRepo: StringItemRepo,
    valueItemRepo: ValueItemRepo,
    private val manager: Manager,
    application: Application
) : BaseViewModel
    (application) {

    // Each property passes the repository's LiveData through an identity map, so observers get the
    // stored item unchanged.
    val tltuSerialNumber = stringItemRepo
        .getValue(makeOperationParameter(SystemInfoGet.TLTU_SERIALNB))
        .map { it }

    val notificationCode1 = valueItemRepo.getValue(
        makeOperationParameter(
            IndusInfoGet.ERROR_WARNING_1
        )
    ).map { it }
    val notificationCode2 = valueItemRepo.getValue(
        makeOperationParameter(
            IndusInfoGet.ERROR_WARNING_2
        )
    ).map { it }
    val notificationCode3 = valueItemRepo.getValue(
        makeOperationParameter(
            IndusInfoGet.ERROR_WARNING_3
        )
    ).map { it }
    val notificationCode4 = valueItemRepo.getValue(
        makeOperationParameter(
            IndusInfoGet.ERROR_WARNING_4
        )
    ).map { it }
    val notificationCode5 = valueItemRepo.getValue(
        makeOperationParameter(
            IndusInfoGet.ERROR_WARNING_5
        )
    ).map { it }

    // Sets the six reads as the manager's sync list and only then calls doDataSync, so the sync is
    // started after the list is in place.
    fun requestIndusSupportInfo() {
        manager.updateSyncOperations(
            listOf(
                GetOperation(makeOperationParameter(SystemInfoGet.TLTU_SERIALNB)),
                GetOperation(makeOperationParameter(IndusInfoGet.ERROR_WARNING_1)),
                GetOperation(makeOperationParameter(IndusInfoGet.ERROR_WARNING_2)),
                GetOperation(makeOperationParameter(IndusInfoGet.ERROR_WARNING_3)),
                GetOperation(makeOperationParameter(IndusInfoGet.ERROR_WARNING_4)),
                GetOperation(makeOperationParameter(IndusInfoGet.ERROR_WARNING_5)),
            )
        )
        manager.doDataSync()
    }
}
