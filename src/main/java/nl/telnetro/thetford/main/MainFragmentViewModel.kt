/*
 * Exposes the ERROR_WARNING_1 value from the repository as LiveData and logs each value it emits.
 * It also provides one-shot events for forcing a sync and for showing or hiding a banner. Each
 * banner method fires its event without any condition, so observers decide what happens.
 */
package nl.telnetro.thetford.main

import android.app.Application
import androidx.lifecycle.map
import nl.telnetro.thetford.base.BaseViewModel
import nl.telnetro.thetford.bluetooth.data.IndusInfoGet
import nl.telnetro.thetford.bluetooth.data.ValueItemRepo
import nl.telnetro.thetford.bluetooth.data.makeOperationParameter
import nl.telnetro.thetford.util.SingleLiveEvent
import timber.log.Timber

class MainFragmentViewModel(
    private val valueItemRepo: ValueItemRepo,
    application: Application
) : BaseViewModel(application) {

    val errorWarning1 =
        valueItemRepo.getValue(IndusInfoGet.ERROR_WARNING_1.makeOperationParameter()).map {
            // Logged at error level on every emission, but only while observed.
            Timber.e("errorWarning: ${it?.value}")
            it
        }

    val forceSyncEvent = SingleLiveEvent<Unit>()

    /**
     * Send when the banner needs to be updated
     */
    val hideBannerEvent = SingleLiveEvent<Unit>()
    val showBannerEvent = SingleLiveEvent<Unit>()

    fun hideBannerIfExcluded() {
        hideBannerEvent.call()
    }

    fun showBannerIfNeeded() {
        showBannerEvent.call()
    }
}
