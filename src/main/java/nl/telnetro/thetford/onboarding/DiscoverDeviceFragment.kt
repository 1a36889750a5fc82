/*
 * Runs a Bluetooth device scan, either as a step of onboarding or as a standalone screen. A tap on
 * the scan button starts a chain that must run in order: check the Android 12+ scan and connect
 * permissions, request them if missing, make sure an adapter exists and is switched on, and only
 * then ask the view model to start scanning. The view model reports progress through event
 * LiveData. The observers toggle the spinner and scan button, show snackbars, and at the end of
 * onboarding choose the next onboarding status from whether notifications are enabled.
 */
package nl.telnetro.thetford.onboarding

import android.Manifest
import android.app.Activity.RESULT_CANCELED
import android.app.Activity.RESULT_OK
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import nl.telnetro.thetford.R
import nl.telnetro.thetford.base.BaseFragment
import nl.telnetro.thetford.databinding.DiscoverDeviceFragmentBinding
import nl.telnetro.thetford.main.MainActivity
import com.google.android.material.snackbar.BaseTransientBottomBar.LENGTH_LONG
import com.google.android.material.snackbar.Snackbar
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class DiscoverDeviceFragment : BaseFragment() {

    private val viewModel: DiscoverDeviceViewModel by viewModel()
    private val onboardingViewModel: OnboardingViewModel by sharedViewModel()
    private lateinit var binding: DiscoverDeviceFragmentBinding
    /**
     * Holds the indefinite "connecting" snackbar so later events can dismiss it, because it never
     * times out by itself.
     */
    private var connectionSnackbar: Snackbar? = null

    // function to get a instance of this class with onboarding param
    companion object {
        private const val IS_ONBOARDING_KEY = "IS_ONBOARDING_KEY"
        /**
         * Request code sent with the enable-Bluetooth intent and matched again in onActivityResult
         * to pick out that result.
         */
        const val REQUEST_ENABLE_BLUETOOTH = 3

        /**
         * Stores the mode flag in the arguments bundle, where inOnboarding reads it back.
         */
        fun getInstance(isOnboarding: Boolean): DiscoverDeviceFragment {
            val fragment = DiscoverDeviceFragment()
            val args = Bundle()
            args.putBoolean(IS_ONBOARDING_KEY, isOnboarding)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Falls back to onboarding mode only when there is no arguments bundle at all. A bundle
     * without the key makes getBoolean return false.
     */
    private fun inOnboarding() = arguments?.getBoolean(IS_ONBOARDING_KEY) ?: true

    override fun getAnalyticsScreenName(): String = getString(R.string.ga_discover_device_fragment)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        binding = DiscoverDeviceFragmentBinding.inflate(inflater, container, false).also {
            it.lifecycleOwner = this
            it.viewModel = viewModel
            it.onboardingViewModel = onboardingViewModel
            // Shows 5 pages when the notification permission step is part of onboarding, otherwise
            // 4.
            it.progressIndicator.numberPages =
                if (onboardingViewModel.shouldShowNotificationPermission) 5 else 4
        }

        // Set before the scan button can be used, so the view model knows which mode it serves.
        viewModel.isOnboarding = inOnboarding()

        viewModel.scanStartedEvent.observe(viewLifecycleOwner) {
            setScanProgress(true)
        }

        viewModel.scanStoppedEvent.observe(viewLifecycleOwner) { countDevices ->
            setScanProgress(false)

            // A count of zero means the scan finished without finding a device; any other count
            // shows nothing here.
            if (countDevices == 0) {
                Snackbar.make(binding.root, R.string.connection_error_not_found, LENGTH_LONG)
                    .show()
            }
        }

        viewModel.scanFailedEvent.observe(viewLifecycleOwner) {
            setScanProgress(false)
            Snackbar.make(binding.root, R.string.connection_error, LENGTH_LONG).show()
        }

        viewModel.onboardingCompletedEvent.observe(viewLifecycleOwner) {
            // With notifications already enabled, the permission step is skipped and onboarding is
            // marked completed. Otherwise the flow moves on to NOTIFICATION_PERMISSION.
            when (NotificationManagerCompat
                .from(requireContext()).areNotificationsEnabled()
            ) {
                true -> {
                    onboardingViewModel.updateOnboardingStatus(OnboardingStatus.COMPLETED)
                }
                else -> {
                    onboardingViewModel.updateOnboardingStatus(OnboardingStatus.NOTIFICATION_PERMISSION)
                }
            }
        }

        viewModel.scanCompleteEvent.observe(viewLifecycleOwner) {
            // setScanProgress(false) dismisses any earlier connecting snackbar before the new one
            // replaces the reference, so none is left on screen without a handle.
            setScanProgress(false)
            connectionSnackbar =
                Snackbar.make(binding.root, R.string.connection_connecting, Snackbar.LENGTH_INDEFINITE)
            connectionSnackbar?.show()
        }

        viewModel.connectionSucceededEvent.observe(viewLifecycleOwner) {
            connectionSnackbar?.dismiss()
            Snackbar.make(binding.root, R.string.connection_succeeded, LENGTH_LONG).show()
        }

        viewModel.connectionFailedEvent.observe(viewLifecycleOwner) {
            setScanProgress(false)
            Snackbar.make(binding.root, R.string.connection_error_pairingfailed, LENGTH_LONG).show()
        }

        // Outside onboarding the onboarding chrome is hidden and the host activity's toolbar is
        // used instead.
        if (!inOnboarding()) {
            binding.toolbar.visibility = View.GONE
            binding.bottomMenuBg.visibility = View.GONE
            binding.buttonPrevious.visibility = View.GONE
            binding.progressIndicator.visibility = View.GONE
            bindRegularToolbar()
        }

        binding.scan.setOnClickListener {
            checkBlePermission()
        }

        return binding.root
    }

    private fun checkBlePermission() {
        // BLUETOOTH_SCAN and BLUETOOTH_CONNECT are runtime permissions only from API 31 (S); on
        // older versions the chain goes straight to enableBluetooth.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val hasBleScanPermission = ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.BLUETOOTH_SCAN
            ) == PackageManager.PERMISSION_GRANTED

            val hasBleConnectPermission = ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.BLUETOOTH_CONNECT
            ) == PackageManager.PERMISSION_GRANTED
            when {
                // Both permissions must be granted. If either is missing, both are requested
                // together.
                hasBleConnectPermission && hasBleScanPermission -> {
                    enableBluetooth()
                }
                else -> {
                    blePermissionRequest.launch(
                        arrayOf(
                            Manifest.permission.BLUETOOTH_SCAN,
                            Manifest.permission.BLUETOOTH_CONNECT
                        )
                    )
                }
            }
        } else
            enableBluetooth()
    }

    /**
     * Registered in a property initializer so registration happens while the fragment is being
     * constructed, before it is created. A permission missing from the result map counts as denied
     * via getOrDefault(false). Any denial shows a snackbar and ends the chain.
     */
    private val blePermissionRequest = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions ->
        val permissionPairs = listOf(
            Manifest.permission.BLUETOOTH_SCAN to permissions.getOrDefault(
                Manifest.permission.BLUETOOTH_SCAN,
                false
            ),
            Manifest.permission.BLUETOOTH_CONNECT to permissions.getOrDefault(
                Manifest.permission.BLUETOOTH_CONNECT,
                false
            )
        )
        when (permissionPairs.all { it.second }) {
            true -> {
                enableBluetooth()
            }
            else -> {
                Snackbar.make(
                    binding.root,
                    R.string.bluetooth_permission_error_content,
                    LENGTH_LONG
                ).show()
            }
        }
    }

    private fun enableBluetooth() {
        val bluetoothAdapter =
            (requireContext().getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter

        // A null adapter means the device has no Bluetooth, so no scan can start.
        if (bluetoothAdapter == null) {
            Snackbar.make(binding.root, R.string.ble_not_supported, LENGTH_LONG).show()
            return
        }

        // A disabled adapter opens the system enable dialog. Its answer arrives in
        // onActivityResult, which then starts the scan.
        if (!bluetoothAdapter.isEnabled) {
            val enableBtIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
            startActivityForResult(
                enableBtIntent,
                REQUEST_ENABLE_BLUETOOTH
            )
        } else {
            viewModel.startScan()
        }
    }

    override fun onResume() {
        super.onResume()

        // Discover mode is true only between onResume and onPause, so the view model knows when
        // this screen is in the foreground.
        viewModel.updateInDiscoverMode(true)
        viewModel.updateSyncOperations()
    }

    override fun onPause() {
        super.onPause()

        viewModel.updateInDiscoverMode(false)
    }

    /**
     * true shows the spinner and blocks taps on the scan button; false hides the spinner and frees
     * the button. Both first dismiss the connecting snackbar.
     */
    private fun setScanProgress(inProgress: Boolean) {
        connectionSnackbar?.dismiss()
        binding.progress.visibility = if (inProgress) View.VISIBLE else View.GONE
        binding.scan.isClickable = !inProgress
    }

    private fun bindRegularToolbar() {
        // Needed so onOptionsItemSelected receives clicks on the up arrow. The casts below require
        // the host activity to be MainActivity.
        setHasOptionsMenu(true)

        (requireActivity() as MainActivity).mainFragmentToolbarLogo?.visibility = View.GONE

        (requireActivity() as MainActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
        (requireActivity() as MainActivity).supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_arrow_back_24dp)

        (requireActivity() as MainActivity).supportActionBar?.title =
            getString(R.string.onboarding_discover_device_title)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The up arrow behaves like the system back button.
            android.R.id.home -> {
                // handle a click on the up indicator
                (requireActivity() as AppCompatActivity).onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_ENABLE_BLUETOOTH) {
            // Only RESULT_OK and RESULT_CANCELED are handled; any other result code does nothing.
            when (resultCode) {
                RESULT_OK ->
                    viewModel.startScan()
                RESULT_CANCELED ->
                    Snackbar.make(
                        binding.root,
                        R.string.connection_error_bluetoothdisabled,
                        LENGTH_LONG
                    ).show()
            }
        }
    }
}
