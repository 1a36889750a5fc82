/*
 * Exposes the additive level and presence flag for flush, grey and black as observable values,
 * each mapped from the repo's value item for one IndusInfoGet parameter. updateSyncOperations
 * hands the manager read operations for exactly the same six parameters. The property list and the
 * operation list must therefore be changed together.
 */
package nl.telnetro.thetford.additives

import android.app.Application
import androidx.lifecycle.map
import nl.telnetro.thetford.base.BaseViewModel
import nl.telnetro.thetford.ble.Manager
import nl.telnetro.thetford.bluetooth.data.IndusInfoGet
import nl.telnetro.thetford.bluetooth.data.ValueItemRepo
import nl.telnetro.thetford.bluetooth.data.makeOperationParameter
import nl.telnetro.thetford.bluetooth.operation.GetOperation

class AdditivesViewModel(
    valueItemRepo: ValueItemRepo,
    application: Application,
    private val manager: Manager
) : BaseViewModel(application) {

    /**
     * A missing value item becomes 0, so an absent reading looks the same as a level of 0.
     */
    val flushAdditives = valueItemRepo.getValue(makeOperationParameter(IndusInfoGet.FLUSHADD_LEVEL))
        .map { valueItem -> valueItem?.value ?: 0 }

    /**
     * Only a stored value of exactly 1 gives true; null, 0 or any other number such as 2 gives
     * false.
     */
    val flushAdditivesPresent = valueItemRepo.getValue(makeOperationParameter(IndusInfoGet.FLUSHADD_PRESENT))
        .map { valueItem -> valueItem?.value == 1 } // 0 is not present, 1 is present

    val greyAdditives = valueItemRepo.getValue(makeOperationParameter(IndusInfoGet.GREYADD_LEVEL))
        .map { valueItem -> valueItem?.value ?: 0 }

    val greyAdditivesPresent = valueItemRepo.getValue(makeOperationParameter(IndusInfoGet.GREYADD_PRESENT))
        .map { valueItem -> valueItem?.value == 1 } // 0 is not present, 1 is present

    /**
     * The level and presence pairs for grey and black below follow the same null-to-0 and equals-1
     * rules as the flush pair.
     */
    val blackAdditives = valueItemRepo.getValue(makeOperationParameter(IndusInfoGet.BLACKADD_LEVEL))
        .map { valueItem -> valueItem?.value ?: 0 }

    val blackAdditivesPresent = valueItemRepo.getValue(makeOperationParameter(IndusInfoGet.BLACKADD_PRESENT))
        .map { valueItem -> valueItem?.value == 1 } // 0 is not present, 1 is present

    /**
     * Builds one GetOperation per parameter observed above, in the same order, and passes the
     * whole list to the manager in a single call. A property added above without a matching
     * operation here gets no read request from this view model.
     */
    fun updateSyncOperations() {
        val operations = arrayListOf<GetOperation>().apply {
            add(GetOperation(makeOperationParameter(IndusInfoGet.FLUSHADD_LEVEL)))
            add(GetOperation(makeOperationParameter(IndusInfoGet.FLUSHADD_PRESENT)))
            add(GetOperation(makeOperationParameter(IndusInfoGet.GREYADD_LEVEL)))
            add(GetOperation(makeOperationParameter(IndusInfoGet.GREYADD_PRESENT)))
            add(GetOperation(makeOperationParameter(IndusInfoGet.BLACKADD_LEVEL)))
            add(GetOperation(makeOperationParameter(IndusInfoGet.BLACKADD_PRESENT)))
        }
        manager.updateSyncOperations(operations)
    }
}
