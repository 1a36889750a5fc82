/*
 * Runs the onboarding page that gets location permission and then checks the device's location
 * settings before the shared onboarding flow moves on. Button clicks go through checkPermission,
 * which either continues, shows a rationale dialog or launches the permission request. Any grant
 * leads to enableLocation, which checks Google Play Services, then the location settings, and
 * calls onNextPressed on success. A settings problem that the system can resolve opens a system
 * dialog, whose result comes back in onActivityResult. Other failures show a snackbar, and some of
 * these let the user continue anyway.
 */
package nl.telnetro.thetford.onboarding

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar

import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

import nl.telnetro.thetford.R
import nl.telnetro.thetford.base.BaseFragment
import nl.telnetro.thetford.databinding.LocationPermissionFragmentBinding

class LocationPermissionFragment : BaseFragment() {

    /**
     * This view model is shared with the host, so onNextPressed advances the whole onboarding; the
     * page-local view model only holds the share-location toggle.
     */
    private val onboardingViewModel: OnboardingViewModel by sharedViewModel()
    private val viewModel: LocationPermissionViewModel by viewModel()

    lateinit var binding: LocationPermissionFragmentBinding

    /**
     * Registered in a property initializer so the launcher exists before the fragment is started,
     * as the Activity Result API requires.
     */
    private val locationPermissionRequest =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
            val granted =
                permissions.getOrDefault(Manifest.permission.ACCESS_FINE_LOCATION, false)
            // Fine location is checked first, but coarse alone is also accepted, so a user who
            // picks approximate location still continues.
            if (granted) {
                enableLocation()
                return@registerForActivityResult
            }

            val grantedCoarse =
                permissions.getOrDefault(Manifest.permission.ACCESS_COARSE_LOCATION, false)

            if (grantedCoarse) {
                enableLocation()
                return@registerForActivityResult
            }

            // Neither permission was granted, so the user stays on this page.
            Snackbar.make(binding.root, R.string.error_unknown, Snackbar.LENGTH_LONG).show()
        }

    override fun getAnalyticsScreenName(): String {
        return getString(R.string.ga_location_permission_fragment)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // Inflate the layout for this fragment
        binding = LocationPermissionFragmentBinding.inflate(inflater, container, false)

        // Set view model
        binding.lifecycleOwner = this
        binding.onboardingViewModel = onboardingViewModel
        binding.viewModel = viewModel
        // The progress bar counts one page more when the notification permission page is part of
        // onboarding, giving 5 pages instead of 4.
        binding.progressIndicator.numberPages = if (onboardingViewModel.shouldShowNotificationPermission) 5 else 4

        binding.buttonNext.setOnClickListener {
            // On Android 12 (S) and up, Next advances without asking for location; on older
            // versions it must pass the permission and settings checks first.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                onboardingViewModel.onNextPressed()
            } else {
                checkPermission()
            }
        }

        // This button always starts the permission flow, whatever the Android version.
        binding.button.setOnClickListener {
            checkPermission()
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            binding.locationPermissionExplainBody.setText(R.string.onboarding_location_body)
        } else {
            binding.locationPermissionExplainBody.setText(R.string.onboarding_location_permission_required_android_body)
        }

        // Return binding root
        return binding.root
    }

    /**
     * Checks for required location permission.
     */
    private fun checkPermission() {
        // enableLocation runs only if both permissions are held; with only coarse granted the code
        // falls through to the rationale or request branches.
        when {
            (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED) && (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED) -> {
                enableLocation()
            }
            shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION) -> {
                showLocationPermissionRationale()
            }
            shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION) -> {
                showLocationPermissionRationale()
            }
            else -> {
                requestLocationPermission()
            }
        }
    }

    /**
     * Shows a dialog that explains the rationale for requiring the location permission.
     */
    private fun showLocationPermissionRationale() {
        // Okay requests the permission again; Cancel only shows a snackbar and leaves the user on
        // this page.
        MaterialAlertDialogBuilder(requireContext())
            .setMessage(R.string.onboarding_location_permission_required_android_body)
            .setTitle(R.string.onboarding_location_title)
            .setPositiveButton(R.string.okay) { _, _ ->
                requestLocationPermission()
            }
            .setNegativeButton(R.string.cancel) { _, _ ->
                Snackbar.make(
                    binding.root,
                    R.string.onboarding_location_permission_required_android_body,
                    Snackbar.LENGTH_LONG
                ).show()
            }.show()
    }

    /**
     * Requests location permission directly from within the Fragment.
     */
    private fun requestLocationPermission() {
        // Both permissions are requested together, so the system can offer precise or approximate
        // location; the callback accepts either.
        locationPermissionRequest.launch(
            arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
            )
        )
    }

    /**
     * Have the user enable the location and continue if successful.
     */
    private fun enableLocation() {
        val googleApiAvailability = GoogleApiAvailability.getInstance()
        // Any status other than SUCCESS skips the settings check and goes to
        // handleGooglePlayServicesError.
        when (val playServicesStatus =
            googleApiAvailability.isGooglePlayServicesAvailable(requireContext())) {
            ConnectionResult.SUCCESS -> {
                val locationRequest = LocationRequest.create()
                val locationSettingsBuilder = LocationSettingsRequest.Builder().apply {
                    // The settings check also requires Bluetooth Low Energy, so a device with BLE
                    // off fails it as well.
                    setNeedBle(true)
                    addLocationRequest(locationRequest)
                }
                // The settings check is asynchronous; the listeners run later and use binding and
                // the shared view model at that time.
                LocationServices.getSettingsClient(requireContext())
                    .checkLocationSettings(locationSettingsBuilder.build())
                    .addOnSuccessListener {
                        onboardingViewModel.onNextPressed()
                    }
                    .addOnFailureListener {
                        when ((it as ApiException).statusCode) {
                            // RESOLUTION_REQUIRED means the system can fix the settings itself;
                            // its dialog is started with REQUEST_LOCATION_CHECK and its result
                            // arrives in onActivityResult.
                            LocationSettingsStatusCodes.RESOLUTION_REQUIRED -> {
                                // runCatching turns a failure to start the resolution dialog into
                                // an error snackbar instead of a crash.
                                runCatching {
                                    startIntentSenderForResult(
                                        (it as ResolvableApiException).resolution.intentSender,
                                        REQUEST_LOCATION_CHECK,
                                        null,
                                        0,
                                        0,
                                        0,
                                        null
                                    )
                                }
                                    .onFailure {
                                        Snackbar.make(
                                            binding.root,
                                            R.string.error_unknown,
                                            Snackbar.LENGTH_LONG
                                        ).show()
                                    }
                            }
                            else -> {
                                // Any other status shows an indefinite snackbar with the code and
                                // exception, whose action lets the user continue without location
                                // settings.
                                Snackbar.make(
                                    binding.root,
                                    "LocationSettings failure [${it.statusCode}]: $it",
                                    Snackbar.LENGTH_INDEFINITE
                                )
                                    .setAction(R.string.play_services_error_continue) {
                                        onboardingViewModel.onNextPressed()
                                    }
                                    .show()
                            }
                        }
                    }
            }
            else -> {
                handleGooglePlayServicesError(playServicesStatus)
            }
        }
    }

    /**
     * Show a Snack bar with info about Google Play Services issues.
     */
    private fun handleGooglePlayServicesError(status: Int) {
        // Maps the status to a readable name for the message; unlisted codes show as "Unknown".
        val statusString = when (status) {
            ConnectionResult.SUCCESS -> "SUCCESS"
            ConnectionResult.SERVICE_MISSING -> "SERVICE_MISSING"
            ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED -> "SERVICE_VERSION_UPDATE_REQUIRED"
            ConnectionResult.SERVICE_DISABLED -> "SERVICE_DISABLED"
            ConnectionResult.SERVICE_INVALID -> "SERVICE_INVALID"
            ConnectionResult.SERVICE_MISSING_PERMISSION -> "SERVICE_MISSING_PERMISSION"
            else -> "Unknown"
        }
        // The snackbar stays until dismissed and lets the user skip past the Play Services
        // problem.
        Snackbar.make(
            binding.root,
            "Google Play Services error [$status]: $statusString",
            Snackbar.LENGTH_INDEFINITE
        )
            .setAction(R.string.play_services_error_continue) {
                onboardingViewModel.onNextPressed()
            }
            .show()

        // Play Services also shows its own error dialog; its request code is not handled in
        // onActivityResult, so closing that dialog does not advance the flow.
        GoogleApiAvailability.getInstance()
            .showErrorDialogFragment(requireActivity(), status, REQUEST_PLAY_SERVICES_ERROR)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only the location settings dialog result is handled: OK advances, cancel shows an error,
        // and other result codes do nothing.
        when (requestCode) {
            REQUEST_LOCATION_CHECK -> {
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        onboardingViewModel.onNextPressed()
                    }
                    Activity.RESULT_CANCELED -> {
                        Snackbar.make(binding.root, R.string.error_unknown, Snackbar.LENGTH_LONG)
                            .show()
                    }
                }
            }
        }
    }

    /**
     * Request codes that tell the results of the two system dialogs apart.
     */
    companion object {
        const val REQUEST_LOCATION_CHECK = 2
        const val REQUEST_PLAY_SERVICES_ERROR = 4
    }
}
