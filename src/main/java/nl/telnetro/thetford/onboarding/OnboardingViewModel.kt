/*
 * Drives the onboarding steps: it keeps the current OnboardingStatus in PreferenceService and
 * publishes it through onboardingStatus for the bound screens. startOnboarding has to run first to
 * fill the LiveData from the stored step, or WELCOME when none is stored; until then both button
 * handlers see null and do nothing. Back and next map the current step to a neighbouring step, and
 * every change goes through updateOnboardingStatus.
 */
package nl.telnetro.thetford.onboarding

import android.app.Application
import androidx.lifecycle.MutableLiveData
import nl.telnetro.thetford.base.BaseViewModel
import nl.telnetro.thetford.data.persistence.PreferenceService

/**
 * [OnboardingViewModel] manages the onboarding flow of the app.
 */
class OnboardingViewModel(
    private var preferenceService: PreferenceService,
    application: Application
) :
    BaseViewModel(application) {

    /**
     * TutorialFragment reads this to size its progress indicator at 5 pages instead of 4.
     */
    var shouldShowNotificationPermission = false

    val onboardingStatus = MutableLiveData<OnboardingStatus>()

    fun startOnboarding() {
        val currentOnboardingStatus = preferenceService.onboardingStatus.get()

        onboardingStatus.value = currentOnboardingStatus ?: OnboardingStatus.WELCOME
    }

    private fun hasCompletedOnboarding(): Boolean {
        return preferenceService.onboardingStatus.get() == OnboardingStatus.COMPLETED
    }

    fun updateOnboardingStatus(nextOnboardingStatus: OnboardingStatus) {
        // Once COMPLETED is stored, the stored step no longer changes. For example, with COMPLETED
        // stored, passing TUTORIAL updates only the LiveData and storage keeps COMPLETED.
        if (!hasCompletedOnboarding()) {
            preferenceService.onboardingStatus.set(nextOnboardingStatus)
        }
        onboardingStatus.value = nextOnboardingStatus
    }

    fun onBackPressed(): Boolean {
        // Returns true only on WELCOME. A step that moves back returns false, and so do COMPLETED
        // and null, which go to the else branch.
        when (onboardingStatus.value) {
            OnboardingStatus.WELCOME -> return true

            OnboardingStatus.TUTORIAL -> updateOnboardingStatus(OnboardingStatus.WELCOME)
            OnboardingStatus.DISCOVER_DEVICE -> updateOnboardingStatus(OnboardingStatus.LOCATION_PERMISSION)
            OnboardingStatus.LOCATION_PERMISSION -> updateOnboardingStatus(OnboardingStatus.TUTORIAL)
            OnboardingStatus.NOTIFICATION_PERMISSION -> updateOnboardingStatus(OnboardingStatus.DISCOVER_DEVICE)
            else -> return false
        }

        return false
    }

    fun onNextPressed() {
        // DISCOVER_DEVICE, COMPLETED and null fall to the empty branch and leave the step
        // unchanged.
        when (onboardingStatus.value) {
            OnboardingStatus.WELCOME -> updateOnboardingStatus(OnboardingStatus.TUTORIAL)
            OnboardingStatus.TUTORIAL -> {
                updateOnboardingStatus(OnboardingStatus.LOCATION_PERMISSION)
            }
            OnboardingStatus.LOCATION_PERMISSION -> updateOnboardingStatus(OnboardingStatus.DISCOVER_DEVICE)
            OnboardingStatus.NOTIFICATION_PERMISSION -> updateOnboardingStatus(OnboardingStatus.COMPLETED)
            else -> {
            }
        }
    }
}
