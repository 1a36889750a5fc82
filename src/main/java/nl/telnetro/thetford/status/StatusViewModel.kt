/*
 * Supplies the status screen with readings from the connected unit. Each property asks the value
 * or string repository for a LiveData keyed by an operation parameter. updateSyncOperations hands
 * the manager GetOperations for the same six parameters. A new property needs a matching
 * GetOperation added there, or nothing in this class asks for its value to be read.
 */
package nl.telnetro.thetford.status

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

class StatusViewModel constructor(
    valueItemRepo: ValueItemRepo,
    stringItemRepo: StringItemRepo,
    application: Application,
    private val manager: Manager,
) : BaseViewModel(application) {

    /**
     * map with the identity lambda passes each value through unchanged and yields a derived
     * LiveData of the repository's source.
     */
    val errorWarning1 = valueItemRepo
        .getValue(makeOperationParameter(IndusInfoGet.ERROR_WARNING_1))
        .map { it }

    val tltuVoltage = valueItemRepo
        .getValue(makeOperationParameter(IndusInfoGet.TLTU_VOLTAGE))
        .map { it }
    val tltuTemperature = valueItemRepo
        .getValue(makeOperationParameter(IndusInfoGet.TLTU_TEMPERATURE))
        .map { it }
    val tltuSerialNumber = stringItemRepo
        .getValue(makeOperationParameter(SystemInfoGet.TLTU_SERIALNB))
        .map { it }
    val tltuSoftwareVersion = stringItemRepo
        .getValue(makeOperationParameter(SystemInfoGet.TLTU_SOFTWARE))
        .map { it }
    val tltuHardwareVersion = stringItemRepo
        .getValue(makeOperationParameter(SystemInfoGet.TLTU_HARDWARE))
        .map { it }

    /**
     * Builds a new list on every call and passes it whole to the manager. ERROR_WARNING_1 is added
     * last, although its property is declared first.
     */
    fun updateSyncOperations() {
        val newSyncOperations: MutableList<GetOperation> = ArrayList()
        newSyncOperations.add(GetOperation(makeOperationParameter(IndusInfoGet.TLTU_VOLTAGE)))
        newSyncOperations.add(GetOperation(makeOperationParameter(IndusInfoGet.TLTU_TEMPERATURE)))
        newSyncOperations.add(GetOperation(makeOperationParameter(SystemInfoGet.TLTU_SERIALNB)))
        newSyncOperations.add(GetOperation(makeOperationParameter(SystemInfoGet.TLTU_SOFTWARE)))
        newSyncOperations.add(GetOperation(makeOperationParameter(SystemInfoGet.TLTU_HARDWARE)))
        newSyncOperations.add(GetOperation(makeOperationParameter(IndusInfoGet.ERROR_WARNING_1)))
        manager.updateSyncOperations(newSyncOperations)
    }
}
