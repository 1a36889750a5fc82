/*
 * Inflates the welcome screen and binds two view models to it: its own WelcomeViewModel and the
 * OnboardingViewModel shared across the activity. Binding the shared one lets the layout reach the
 * onboarding step and its handlers.
 */
package nl.telnetro.thetford.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import nl.telnetro.thetford.R
import nl.telnetro.thetford.base.BaseFragment
import nl.telnetro.thetford.databinding.WelcomeFragmentBinding
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class WelcomeFragment : BaseFragment() {
    lateinit var binding: WelcomeFragmentBinding

    /**
     * viewModel() scopes this instance to the fragment alone.
     */
    private val viewModel: WelcomeViewModel by viewModel()
    /**
     * This is the activity-scoped instance shared with TutorialFragment, so a step change made
     * here is seen there.
     */
    private val onboardingViewModel: OnboardingViewModel by sharedViewModel()

    override fun getAnalyticsScreenName(): String {
        return getString(R.string.ga_welcome_fragment)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = WelcomeFragmentBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
        binding.onboardingViewModel = onboardingViewModel
        return binding.root
    }
}
