/*
 * Hosts one top-level fragment under a single tag, switching between onboarding and the main
 * fragment as the onboarding status changes. It feeds Bluetooth adapter state into the view model
 * from three sources: a broadcast receiver, a lifecycle-bound listener and a check on each resume.
 * Each resume also handles the current intent, stores the last location, warns about a missing
 * Bluetooth permission and may offer a firmware update dialog. A flag, kept across recreation in
 * the saved state, stops the update check from being repeated once a result has been seen. Helpers
 * find the current fragment by FRAGMENT_TAG, so every swap must go through replaceFragment.
 */
package nl.telnetro.thetford.main

import android.app.AlertDialog
import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import nl.telnetro.thetford.R
import nl.telnetro.thetford.base.BaseFragment
import nl.telnetro.thetford.firmware.FirmwareUpdateFragment
import nl.telnetro.thetford.onboarding.OnboardingFragment
import nl.telnetro.thetford.onboarding.OnboardingStatus
import nl.telnetro.thetford.onboarding.OnboardingViewModel
import nl.telnetro.thetford.status.CleaningFragment
import nl.telnetro.thetford.status.StorageFragment
import nl.telnetro.thetford.util.pronto.handleProntoPushNotification
import nl.telnetro.thetford.util.scheduleSystemLogWork
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Hosts either the onboarding or the main fragment and tracks the Bluetooth adapter state
 */
class MainActivity : AppCompatActivity() {
    private val navigationViewModel: NavigationViewModel by viewModel()
    private val viewModel: MainActivityViewModel by viewModel()
    private val onboardingViewModel: OnboardingViewModel by viewModel()
    /**
     * Becomes true once a firmwareUpdateAvailable value is handled; while false, each resume asks
     * the view model to check for updates again.
     */
    private var hasCheckedFirmwareUpdate = false
    private lateinit var backgroundListener: MainBackgroundListener

    /**
     * Only STATE_OFF and STATE_ON reach the view model; intermediate states such as turning on or
     * off, and a missing extra (which defaults to ERROR), are ignored.
     */
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if (BluetoothAdapter.ACTION_STATE_CHANGED == action) {
                val state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)
                when (state) {
                    BluetoothAdapter.STATE_OFF -> {
                        viewModel.updateBlueToothState(MainActivityViewModel.BleErrorState.STATE_OFF)
                    }
                    BluetoothAdapter.STATE_ON -> {
                        viewModel.updateBlueToothState(MainActivityViewModel.BleErrorState.OK)
                    }
                    else -> {
                        // Unknown
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so it applies to the views inflated afterwards.
        setTheme(R.style.AppTheme)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.main_activity)

        // The listener follows this activity's lifecycle, and its error state goes into the same
        // view model state the receiver updates.
        backgroundListener = MainBackgroundListener().also {
            lifecycle.addObserver(it)
        }
        backgroundListener.bleErrorState.observe(this, Observer {
            viewModel.updateBlueToothState(it)
        })

        // Restores the flag after recreation; on a fresh start there is no bundle and it is false.
        hasCheckedFirmwareUpdate = savedInstanceState?.getBoolean(HAS_CHECKED_FIRMWARE_UPDATE, false) ?: false

        // Completed onboarding schedules the log workers, shows MainFragment and opens the
        // dashboard; any other status, including the WELCOME set by a restart event, shows
        // OnboardingFragment.
        onboardingViewModel.onboardingStatus.observe(this) {
            when (it) {
                OnboardingStatus.COMPLETED -> {
                    scheduleSystemLogWorkers()
                    replaceFragment(MainFragment())
                    navigationViewModel.showDashboardFragment()
                }
                else -> {
                    replaceFragment(OnboardingFragment())
                }
            }
        }

        navigationViewModel.restartOnboardingEvent.observe(this) {
            onboardingViewModel.updateOnboardingStatus(OnboardingStatus.WELCOME)
        }

        onboardingViewModel.startOnboarding()

        val filter = IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED)
        // Registered here and unregistered in onDestroy, so the two calls must stay paired.
        ContextCompat.registerReceiver(this, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(HAS_CHECKED_FIRMWARE_UPDATE, hasCheckedFirmwareUpdate)
    }

    private fun checkFirmwareUpdate() {
        val liveData = viewModel.firmwareUpdateAvailable
        // A new observer is attached on every resume, each bound to this activity's lifecycle.
        liveData.observe(this) {
            if (it.isNotEmpty() && viewModel.isIndusConnected()) {
                val fragment = supportFragmentManager.findFragmentByTag(FRAGMENT_TAG)
                // Returning here skips setting the flag, so while onboarding is hosted the check
                // is requested again on the next resume.
                if (fragment !is MainFragment) {
                    return@observe
                }

                // Closes any error dialog in MainFragment so it does not stack under this one.
                hideErrorDialog()

                val builder = AlertDialog.Builder(this)
                    .setTitle(R.string.firmware_updates_available_dialog_title)
                    .setMessage(R.string.firmware_updates_available_dialog_message)
                    .setNegativeButton(R.string.firmware_updates_install_later, null)

                builder.setPositiveButton(R.string.firmware_updates_install) { _, _ ->
                    hideErrorDialog()
                    // The observed update list is handed on to the firmware update screen.
                    navigationViewModel.openFirmwareUpdateFragment(it)
                }.show()
            }
            // Also reached for an empty list or when isIndusConnected is false, so that result
            // still counts as checked.
            hasCheckedFirmwareUpdate = true
        }

        // The observer is attached first so the result of this request reaches it.
        if (!hasCheckedFirmwareUpdate) {
            viewModel.checkForUpdate()
        }
    }

    private fun scheduleSystemLogWorkers() {
        scheduleSystemLogWork(this)
    }

    fun forceSync() {
        backgroundListener.forceSync()
    }

    override fun onResume() {
        super.onResume()
        checkBluetoothOn()
        handleProntoPushNotification(this, intent)
        checkFirmwareUpdate()
        viewModel.storeKnownLastLocation()
        checkBluetoothPermission()
    }

    /*
     * Checks whether the user has allowed the required bluetooth permission to use BLE
     */
    private fun checkBluetoothPermission() {
        // Warns only after onboarding is complete, and again on every resume while the permission
        // is missing.
        if (
            onboardingViewModel.onboardingStatus.value == OnboardingStatus.COMPLETED &&
            !viewModel.hasBluetoothPermission()
        ) {
            AlertDialog.Builder(this)
                .setTitle(R.string.bluetooth_permission_error_title)
                .setMessage(R.string.bluetooth_permission_error_content)
                .setPositiveButton(R.string.okay, null)
                .show()
        }
    }

    private fun checkBluetoothOn() {
        // A device without a Bluetooth adapter gets null and is treated as Bluetooth off; this
        // check only ever reports off, and a return to on comes from the receiver or listener.
        val adapter = BluetoothAdapter.getDefaultAdapter()
        if (adapter == null || !adapter.isEnabled) {
            viewModel.updateBlueToothState(MainActivityViewModel.BleErrorState.STATE_OFF)
        }
    }

    /**
     * Null while onboarding is hosted or before the first fragment has been added.
     */
    val mainFragmentToolbarLogo: ImageView? get() {
        val fragment = supportFragmentManager.findFragmentByTag(FRAGMENT_TAG)
        return if (fragment is MainFragment) {
            fragment.binding.toolbarLogo
        } else {
            null
        }
    }

    private fun replaceFragment(fragment: BaseFragment) {
        // The first fragment is added and later ones replace it, always under FRAGMENT_TAG so
        // lookups elsewhere find the current one.
        if (supportFragmentManager.findFragmentByTag(FRAGMENT_TAG) == null) {
            supportFragmentManager.beginTransaction().add(R.id.container, fragment, FRAGMENT_TAG).commit()
        } else {
            supportFragmentManager.beginTransaction().replace(R.id.container, fragment, FRAGMENT_TAG).commit()
        }
    }

    private fun hideErrorDialog() {
        val fragment = supportFragmentManager.findFragmentByTag(FRAGMENT_TAG)
        if (fragment is MainFragment) {
            fragment.dismissErrorDialog()
        }
    }

    override fun onBackPressed() {
        // A hosted fragment returning false consumes the press; true, or any other fragment, falls
        // through to the default handling.
        when (val fragment = supportFragmentManager.findFragmentByTag(FRAGMENT_TAG)) {
            is OnboardingFragment -> {
                if (!fragment.onBackPressed()) {
                    return
                }
            }
            is MainFragment -> {
                if (!fragment.onBackPressed()) {
                    return
                }
            }
        }

        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(receiver)
    }

    fun canShowErrorWarning(): Boolean {
        // Looks up MAIN_FRAGMENT_TAG, not FRAGMENT_TAG; warnings are blocked only when a firmware
        // update, cleaning or storage fragment is found under it, and allowed when nothing is.
        return when (supportFragmentManager.findFragmentByTag(MainFragment.MAIN_FRAGMENT_TAG)) {
            is FirmwareUpdateFragment -> false
            is CleaningFragment -> false
            is StorageFragment -> false
            else -> true
        }
    }

    companion object {
        const val HAS_CHECKED_FIRMWARE_UPDATE = "hasCheckedFirmwareUpdate"
        const val FRAGMENT_TAG = "fragmentTag"
    }
}
