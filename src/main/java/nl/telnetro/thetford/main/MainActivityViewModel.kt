/*
 * Holds activity-level state: a Bluetooth error status, a one-shot event carrying firmware updates
 * found by the firmware manager, permission checks, and a throttled read of the device's last
 * location into preferences. The status starts at OK and changes only through
 * updateBlueToothState. checkForUpdate publishes firmware only while that status reads OK.
 * storeKnownLastLocation uses nextLocationRequest to run at most once per five minutes.
 */
package nl.telnetro.thetford.main

import android.Manifest
import android.annotation.SuppressLint
import android.app.Application
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.launch
import nl.telnetro.thetford.ThetfordApplication
import nl.telnetro.thetford.base.BaseViewModel
import nl.telnetro.thetford.data.firmware.FirmwareModel
import nl.telnetro.thetford.data.persistence.PreferenceService
import nl.telnetro.thetford.firmware.FirmwareManager
import nl.telnetro.thetford.util.SingleLiveEvent
import org.threeten.bp.LocalDateTime
import timber.log.Timber

class MainActivityViewModel(
    application: Application,
    private val firmwareManager: FirmwareManager,
    private val preferenceService: PreferenceService
) : BaseViewModel(application) {

    enum class BleErrorState {
        OK,
        STATE_OFF,
        INDUS_CONNECTION_FAILED
    }

    private var nextLocationRequest: LocalDateTime? = null
    private val mutableBlueToothStatus = MutableLiveData<BleErrorState>()
    /**
     * A mapped LiveData only follows its source while it has an active observer, so its value can
     * be null even though the source was set in init.
     */
    val blueToothStatus: LiveData<BleErrorState> = mutableBlueToothStatus.map { it }
    val firmwareUpdateAvailable = SingleLiveEvent<List<FirmwareModel>>()

    init {
        mutableBlueToothStatus.value = BleErrorState.OK
    }

    fun updateBlueToothState(state: BleErrorState) {
        val oldState = mutableBlueToothStatus.value
        // While the status is STATE_OFF, an INDUS_CONNECTION_FAILED report is dropped so it cannot
        // hide the off state. For example, STATE_OFF then INDUS_CONNECTION_FAILED keeps STATE_OFF,
        // but STATE_OFF then OK is posted. postValue applies later, so oldState is the last
        // applied value, not a pending one.
        if (oldState != BleErrorState.STATE_OFF || state != BleErrorState.INDUS_CONNECTION_FAILED) {
            mutableBlueToothStatus.postValue(state)
        }
    }

    fun checkForUpdate() {
        viewModelScope.launch {
            try {
                val firmwares = firmwareManager.checkForUpdate()
                // A null value, such as when nothing observes blueToothStatus, counts as a failed
                // connection, so no update event is sent.
                val bluetoothState = blueToothStatus.value ?: BleErrorState.INDUS_CONNECTION_FAILED
                if (bluetoothState == BleErrorState.OK && firmwares.isNotEmpty()) {
                    firmwareUpdateAvailable.postValue(firmwares)
                }
            } catch (e: Exception) {
                // Any failure is only logged, and no event is sent.
                Timber.e(e, "failed to check for updates")
            }
        }
    }

    fun isIndusConnected(): Boolean {
        return firmwareManager.isIndusConnected()
    }

    private fun hasLocationPermissions(): Boolean {
        // Either coarse or fine location is enough.
        return ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
    }

    fun hasBluetoothPermission(): Boolean {
        // Below API level S, BLUETOOTH_CONNECT is not a runtime permission, so this returns true.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.S || (ContextCompat.checkSelfPermission(
            getApplication(),
            Manifest.permission.BLUETOOTH_CONNECT
        ) == PackageManager.PERMISSION_GRANTED)
    }

    /**
     * The location permission is checked at the start of the method.
     */
    @SuppressLint("MissingPermission")
    fun storeKnownLastLocation() {
        if (!hasLocationPermissions()) {
            return
        }
        // only execute once every 5 minutes
        val nextRequest = nextLocationRequest
        // Null means no request has been made yet.
        if (nextRequest != null && nextRequest.isAfter(LocalDateTime.now())) {

            return
        }
        // The next allowed time is set before the request, so a failed or empty result still
        // blocks retries. For example, a call at 10:00 sets 10:05, so a call at 10:03 returns at
        // once.
        nextLocationRequest = LocalDateTime.now().plusMinutes(5)

        val fusedLocationClient = LocationServices.getFusedLocationProviderClient(getApplication<ThetfordApplication>().applicationContext)
        val locationTask = fusedLocationClient.lastLocation
        locationTask.addOnSuccessListener { location ->
            if (location != null) {
                // A null location leaves the stored location unchanged.
                preferenceService.lastKnownLocation.set(LatLng(location.latitude, location.longitude))
            }
        }
    }
}
