/*
 * Inflates the tutorial screen and binds it to the activity-wide OnboardingViewModel. It sizes the
 * progress indicator from the view model's notification-permission flag, so the flag has to be set
 * before this view is created.
 */
package nl.telnetro.thetford.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import nl.telnetro.thetford.R
import nl.telnetro.thetford.base.BaseFragment
import nl.telnetro.thetford.databinding.TutorialFragmentBinding
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class TutorialFragment : BaseFragment() {
    lateinit var binding: TutorialFragmentBinding

    /**
     * sharedViewModel gives the activity-scoped instance, so this screen sees the same step as the
     * other onboarding screens.
     */
    private val onboardingViewModel: OnboardingViewModel by sharedViewModel()

    override fun getAnalyticsScreenName(): String {
        return getString(R.string.ga_tutorial_fragment)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = TutorialFragmentBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = this
        binding.onboardingViewModel = onboardingViewModel

        // Four pages is the base count, and the notification step brings it to 5.
        var numberPages = 4

        // The notification permission step adds one page to the progress indicator
        if (onboardingViewModel.shouldShowNotificationPermission) {
            numberPages = 5
        }

        binding.progressIndicator.numberPages = numberPages

        return binding.root
    }
}
