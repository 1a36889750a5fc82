package nl.telnetro.thetford.support

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import nl.telnetro.thetford.base.BaseViewModel
import nl.telnetro.thetford.ble.Manager
import nl.telnetro.thetford.bluetooth.data.IndusInfoGet
import nl.telnetro.thetford.bluetooth.data.StringItemRepo
import nl.telnetro.thetford.bluetooth.data.SystemInfoGet
import nl.telnetro.thetford.bluetooth.data.ValueItemRepo
import nl.telnetro.thetford.bluetooth.data.makeOperationParameter
import nl.telnetro.thetford.bluetooth.operation.GetOperation

/** The Java form Transformations.map(source) { }, which Kotlin can't call on lifecycle 2.6's facade. */
private object Transformations {
    fun <X, Y> map(source: LiveData<X>, transform: (X) -> Y): LiveData<Y> = source.map(transform)
}

class SupportViewModel(
    stringItemRepo: StringItemRepo,
    valueItemRepo: ValueItemRepo,
    private val manager: Manager,
    application: Application
) : BaseViewModel
    (application) {

    // Identity map over the repository LiveData, so the value exposed is the one stored for
    // TLTU_SERIALNB; it stays empty until a sync has read that parameter.
    val tltuSerialNumber = Transformations.map(
        stringItemRepo
            .getValue(makeOperationParameter(SystemInfoGet.TLTU_SERIALNB))
    ) {
        it
    }

    // The five notification codes each mirror one ERROR_WARNING slot; each is filled only once
    // requestIndusSupportInfo has fetched it.
    val notificationCode1 = Transformations.map(
        valueItemRepo.getValue(
            makeOperationParameter(
                IndusInfoGet.ERROR_WARNING_1
            )
        )
    ) { it }
    val notificationCode2 = Transformations.map(
        valueItemRepo.getValue(
            makeOperationParameter(
                IndusInfoGet.ERROR_WARNING_2
            )
        )
    ) { it }
    val notificationCode3 = Transformations.map(
        valueItemRepo.getValue(
            makeOperationParameter(
                IndusInfoGet.ERROR_WARNING_3
            )
        )
    ) { it }
    val notificationCode4 = Transformations.map(
        valueItemRepo.getValue(
            makeOperationParameter(
                IndusInfoGet.ERROR_WARNING_4
            )
        )
    ) { it }
    val notificationCode5 = Transformations.map(
        valueItemRepo.getValue(
            makeOperationParameter(
                IndusInfoGet.ERROR_WARNING_5
            )
        )
    ) { it }

    // Replaces the manager's sync list with these six reads and then starts a sync at once, so the
    // support screen gets current values without waiting for a periodic sync.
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
        // Must run after updateSyncOperations, otherwise the sync would still use the previous
        // operation list.
        manager.doDataSync()
    }
}
