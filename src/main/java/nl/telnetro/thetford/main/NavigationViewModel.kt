package nl.telnetro.thetford.main

import android.app.Application
import nl.telnetro.thetford.R
import nl.telnetro.thetford.additives.AdditivesFragment
import nl.telnetro.thetford.base.BaseFragment
import nl.telnetro.thetford.base.BaseViewModel
import nl.telnetro.thetford.data.persistence.PreferenceService
import nl.telnetro.thetford.data.firmware.FirmwareModel
import nl.telnetro.thetford.error.ErrorFragment
import nl.telnetro.thetford.firmware.FirmwareUpdateFragment
import nl.telnetro.thetford.firmware.FirmwareUpdateFragmentArgs
import nl.telnetro.thetford.onboarding.DiscoverDeviceFragment
import nl.telnetro.thetford.status.CleaningFragment
import nl.telnetro.thetford.status.StatusFragment
import nl.telnetro.thetford.status.StorageFragment
import nl.telnetro.thetford.support.SupportFragment
import nl.telnetro.thetford.tanklevels.TankLevelsFragment
import nl.telnetro.thetford.util.SingleLiveEvent

/**
 * Shared by MainActivity and the screens: each call only posts its event, and MainFragment pushes
 * the screen, selects the tab or opens the URL (MainActivity restarts onboarding).
 */
class NavigationViewModel(application: Application, preferenceService: PreferenceService) :
    BaseViewModel(application) {

    /** A screen to push onto the main container. */
    val addFragmentEvent = SingleLiveEvent<BaseFragment>()

    /** The bottom navigation item to select. */
    val showMainFragment = SingleLiveEvent<Int>()

    /** A URL for a custom tab. */
    val openBrowseUrlEvent = SingleLiveEvent<String>()

    /** A URL for whichever app handles it. */
    val openExternalUrlEvent = SingleLiveEvent<String>()

    /**
     * The event carries no data; only its firing matters.
     */
    val restartOnboardingEvent = SingleLiveEvent<Unit>()

    /**
     * Selects a tab by its menu id instead of pushing a screen.
     */
    fun showDashboardFragment() {
        showMainFragment.value = R.id.bottom_navigation_dashboard
    }

    fun findDischargeLocation() {
        showMainFragment.value = R.id.bottom_navigation_poi
    }

    fun openTankLevels() {
        addFragmentEvent.value = TankLevelsFragment()
    }

    fun openAdditives() {
        addFragmentEvent.value = AdditivesFragment()
    }

    /**
     * The code goes to ErrorFragment as is; no range is checked here.
     */
    fun openErrorDetail(errorCode: Int) {
        addFragmentEvent.value = ErrorFragment.getInstance(errorCode)
    }

    fun openStatusFragment() {
        addFragmentEvent.value = StatusFragment()
    }

    fun openCleaning() {
        addFragmentEvent.value = CleaningFragment()
    }

    fun openStorage() {
        addFragmentEvent.value = StorageFragment()
    }

    /**
     * With the updates already found the screen starts from them; without, it checks for updates
     * itself.
     */
    fun openFirmwareUpdateFragment(updates: List<FirmwareModel>?) {
        // An empty list is not null, so it still takes the getInstance path, with no updates.
        addFragmentEvent.value = updates?.let { FirmwareUpdateFragment.getInstance(FirmwareUpdateFragmentArgs(it)) }
            ?: FirmwareUpdateFragment()
    }

    fun openSupportFragment() {
        addFragmentEvent.value = SupportFragment()
    }

    fun openDiscoverDeviceFragment() {
        addFragmentEvent.value = DiscoverDeviceFragment.getInstance(false)
    }

    fun openBrowserWithUrl(url: String) {
        // Sent to the custom-tab event, not openExternalUrlEvent.
        openBrowseUrlEvent.value = url
    }

    fun restartOnboarding() {
        // call() fires the event without a value.
        restartOnboardingEvent.call()
    }
}
