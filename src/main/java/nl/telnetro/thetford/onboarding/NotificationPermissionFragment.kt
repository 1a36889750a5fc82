/*
 * Shows the onboarding step that asks for permission to post notifications. Both forward buttons
 * launch the system permission request, and the result callback always advances onboarding through
 * the shared view model, whether or not permission was granted. The back button steps back
 * instead. The view binding exists only between onCreateView and onDestroyView.
 */
package nl.telnetro.thetford.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import nl.telnetro.thetford.R
import nl.telnetro.thetford.base.BaseFragment
import nl.telnetro.thetford.databinding.NotificationPermissionFragmentBinding
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class NotificationPermissionFragment : BaseFragment() {
    override fun getAnalyticsScreenName(): String =
        getString(R.string.ga_notification_permission_fragment)

    private val onboardingViewModel by sharedViewModel<OnboardingViewModel>()
    /**
     * Registered as a property initializer, so it is set up while the fragment is constructed. The
     * Activity Result API requires registration before the fragment is started; each button press
     * just launches this one launcher.
     */
    private val notificationPermissionRequest: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            // Map of String (permission) to Boolean (granted or not); onboarding continues either way
            onboardingViewModel.onNextPressed()
        }

    companion object {
        fun getInstance() = NotificationPermissionFragment()
    }

    private var _binding: NotificationPermissionFragmentBinding? = null

    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null then.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = NotificationPermissionFragmentBinding.inflate(layoutInflater, container, false)
        // Gives the layout's data bindings the same view model instance that the host fragment
        // observes.
        binding.onboardingViewModel = onboardingViewModel

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.buttonNext.setOnClickListener { launchNotificationPermissionRequest() }
        binding.button.setOnClickListener { launchNotificationPermissionRequest() }
        binding.buttonPrevious.setOnClickListener { onboardingViewModel.onBackPressed() }
    }

    private fun launchNotificationPermissionRequest() {
        notificationPermissionRequest.launch(arrayOf(android.Manifest.permission.POST_NOTIFICATIONS))
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The fragment can outlive its view, so the binding is cleared here to release the view
        // hierarchy.
        _binding = null
    }
}
