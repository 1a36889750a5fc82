/*
 * Drives device discovery and pairing. A BLE scan starts, and the first device it reports is
 * connected through Manager. On success the device's address is stored and a sync worker is
 * started; each outcome reaches the UI through single-shot events. Control runs from startScan
 * through the scan callback, connectDevice and setDefaultSettings to doCompletion and
 * onboardingComplete, or to cleanupWaitAndRetry on failure. The connecting flag and devicesFound
 * counter are shared by the scan callbacks and are reset together by cleanUpAfterScan.
 */
package nl.telnetro.thetford.onboarding

import android.app.Application
import android.bluetooth.BluetoothDevice

import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import nl.telnetro.thetford.base.BaseViewModel
import nl.telnetro.thetford.ble.Manager
import nl.telnetro.thetford.bluetooth.BleScanManager
import nl.telnetro.thetford.bluetooth.C
import nl.telnetro.thetford.bluetooth.data.StringItemRepo
import nl.telnetro.thetford.bluetooth.data.SyncItemRepo
import nl.telnetro.thetford.bluetooth.data.ValueItemRepo
import nl.telnetro.thetford.data.persistence.PreferenceService
import nl.telnetro.thetford.util.SingleLiveEvent
import nl.telnetro.thetford.util.runSyncAllWorker

import timber.log.Timber

class DiscoverDeviceViewModel(
    application: Application,
    private val scanManager: BleScanManager,
    private val preferences: PreferenceService,
    private val manager: Manager,
    private val valueItemRepo: ValueItemRepo,
    private val stringItemRepo: StringItemRepo,
    private val syncItemRepo: SyncItemRepo
) : BaseViewModel(application) {

    // devices
    private var connecting = false
    /**
     * Counts every device the scan callback reports since the last cleanup, including those
     * ignored while a connection is in progress.
     */
    private var devicesFound = 0
    /**
     * When true, connectDevice skips closing the current connection and the 5000 ms wait.
     */
    var isOnboarding = false

    // Events
    val scanCompleteEvent = SingleLiveEvent<Unit>()
    val connectionFailedEvent = SingleLiveEvent<Unit>()
    val connectionSucceededEvent = SingleLiveEvent<Unit>()
    val scanStartedEvent = SingleLiveEvent<Unit>()
    /**
     * Carries the devicesFound count at the moment the scan stops.
     */
    val scanStoppedEvent = SingleLiveEvent<Int>()
    val scanFailedEvent = SingleLiveEvent<Unit>()
    val onboardingCompletedEvent = SingleLiveEvent<Unit>()

    fun updateInDiscoverMode(inDiscoverMode: Boolean) {
        manager.inDiscoverDeviceMode = inDiscoverMode
    }

    fun startScan() {
        doRealScan()
    }

    private fun doFakeScan() {
        preferences.macAddress.set(C.temp_mac_03881)
        scanCompleteEvent.call()
        onboardingComplete()
    }

    private fun doRealScan() {
        scanStartedEvent.call()
        scanManager.startScan(
            callback = { device: BluetoothDevice ->
                devicesFound++
                // only the first match found is connected
                if (!connecting) {
                    // Set before the coroutine launches, so devices reported during the
                    // asynchronous connection are counted but not connected; only cleanUpAfterScan
                    // clears it.
                    connecting = true
                    connectDevice(device)
                }
            },
            failure = {
                cleanUpAfterScan()
                scanFailedEvent.call()
            },
            stopCallback = {
                scanStoppedEvent.value = devicesFound
                cleanUpAfterScan()
            }
        )
    }

    private fun connectDevice(device: BluetoothDevice) {
        viewModelScope.launch {
            scanCompleteEvent.call()

            if(!isOnboarding) {
                manager.closeConnection()

                // Gives the closed connection 5000 ms before the new device is configured.
                delay(5000)
            }

            val address = device.address
            // The first lambda runs on success, stopping the scan and storing the address; the
            // second runs on failure.
            manager.setDefaultSettings(address, {
                scanManager.stopScan()
                doCompletion(device.address)
            }, {
                cleanupWaitAndRetry()
            })
        }
    }

    /**
     * Resets scan state and Manager's callback, then raises connectionFailedEvent after 1000 ms;
     * no new scan is started here.
     */
    private fun cleanupWaitAndRetry() {
        viewModelScope.launch {
            cleanUpAfterScan()
            manager.clearCallback()
            delay(1000)
            connectionFailedEvent.call()
        }
    }

    private fun doCompletion(address: String) {
        viewModelScope.launch {
            val storedAddress = preferences.macAddress.get()

            // A null stored address means a first pairing, and an equal one means re-pairing the
            // same device; both keep existing data.
            if (storedAddress == null || address == storedAddress) {
                preferences.macAddress.set(address)
                runSyncAllWorker(preferences, getApplication())
                onboardingComplete()
            } else {
                // a different device was paired before, so its stored data is dropped
                Timber.i("Clearing database for new mac address current: $storedAddress, new: $address")
                preferences.macAddress.delete()
                clearDatabase()
                preferences.macAddress.set(address)
                runSyncAllWorker(preferences, getApplication())
                onboardingComplete()
            }
        }
    }

    private suspend fun clearDatabase() {
        // Runs the three deletions off the main thread, and doCompletion suspends until all finish
        // before storing the new address.
        withContext(Dispatchers.IO) {
            stringItemRepo.deleteAll()
            valueItemRepo.deleteAll()
            syncItemRepo.deleteAll()
        }
    }

    private fun cleanUpAfterScan() {
        connecting = false
        devicesFound = 0
    }

    private fun onboardingComplete() {
        connectionSucceededEvent.call()
        viewModelScope.launch {
            // connectionSucceededEvent fires at once and onboardingCompletedEvent 2500 ms later,
            // unless viewModelScope is cancelled first.
            delay(2500)
            onboardingCompletedEvent.call()
        }
    }

    fun updateSyncOperations() {
        // Passes an empty list to Manager.
        manager.updateSyncOperations(listOf())
    }
}
