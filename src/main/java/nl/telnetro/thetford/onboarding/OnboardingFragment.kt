/*
 * Hosts the onboarding flow, swapping one step fragment in or out of R.id.container. The step is
 * chosen by observing onboardingStatus on the view model, which is shared with the step fragments.
 * Each time the view is created, it records in that view model whether the system currently has
 * notifications disabled. Back presses are handed to the view model, and its Boolean is passed
 * back to the caller.
 */
package nl.telnetro.thetford.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.NotificationManagerCompat
import nl.telnetro.thetford.R
import nl.telnetro.thetford.base.BaseFragment
import nl.telnetro.thetford.databinding.OnboardingFragmentBinding
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class OnboardingFragment : BaseFragment() {
    companion object {
        /**
         * Every step fragment uses this one tag, so a lookup by tag tells whether any step is
         * showing yet.
         */
        const val FRAGMENT_TAG = "fragment_tag"
    }

    private val viewModel by sharedViewModel<OnboardingViewModel>()
    private lateinit var binding: OnboardingFragmentBinding

    override fun getAnalyticsScreenName(): String =
        ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = OnboardingFragmentBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = this
        val notificationManager = NotificationManagerCompat.from(requireContext())
        // Recomputed on every view creation, so it follows the current system setting. For
        // example, if notifications are off, areNotificationsEnabled() returns false and the flag
        // becomes true.
        viewModel.shouldShowNotificationPermission = !notificationManager.areNotificationsEnabled()


        // Tied to the view lifecycle, so updates stop when the view is destroyed. UNKNOWN and
        // COMPLETED fall into the else branch and leave the container unchanged.
        viewModel.onboardingStatus.observe(viewLifecycleOwner) { status ->
            when (status) {
                OnboardingStatus.WELCOME -> {
                    replaceFragment(WelcomeFragment())
                }
                OnboardingStatus.TUTORIAL -> {
                    replaceFragment(TutorialFragment())
                }
                OnboardingStatus.LOCATION_PERMISSION -> {
                    replaceFragment(LocationPermissionFragment())
                }
                OnboardingStatus.DISCOVER_DEVICE -> {
                    replaceFragment(DiscoverDeviceFragment.getInstance(true))
                }
                OnboardingStatus.NOTIFICATION_PERMISSION -> {
                    replaceFragment(NotificationPermissionFragment.getInstance())
                }
                else -> {}
            }
        }

        return binding.root
    }

    fun onBackPressed(): Boolean {
        return viewModel.onBackPressed()
    }

    private fun replaceFragment(fragment: BaseFragment) {
        // The tag is missing only before the first step is shown. That first step is added with no
        // animation and no back stack entry.
        if (childFragmentManager.findFragmentByTag(FRAGMENT_TAG) == null) {
            childFragmentManager.beginTransaction()
                .add(R.id.container, fragment, FRAGMENT_TAG)
                .commit()
        } else {
            // Later steps replace the current one with a slide animation. Each is pushed onto the
            // child back stack, so the previous step can be popped back.
            childFragmentManager.beginTransaction()
                .setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right)
                .replace(R.id.container, fragment, FRAGMENT_TAG)
                .addToBackStack(null)
                .commit()
        }
    }
}
