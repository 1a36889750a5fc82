/*
 * Exposes app settings as reactive Preference objects backed by the app's default
 * SharedPreferences through RxSharedPreferences. Booleans and the MAC address use the library's
 * built-in typed preferences. Onboarding status and last known location are stored as Gson JSON
 * through PreferenceAdapter. Every field is bound to its key once, in init.
 */
package nl.telnetro.thetford.data.persistence

import android.content.Context
import androidx.preference.PreferenceManager
import com.f2prateek.rx.preferences.Preference
import com.f2prateek.rx.preferences.RxSharedPreferences
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import nl.telnetro.thetford.onboarding.OnboardingStatus

class PreferenceService constructor(context: Context) {
    companion object {
        private const val KEY_ONBOARDING_STATUS = "onboarding_status"
        private const val KEY_SHARE_LOCATION_CONSENT = "share_location_consent"
        private const val KEY_MAC_ADDRESS = "mac_address"
        private const val KEY_INDUS_SERIAL_NUMBER = "indus_serial_number"
        private const val KEY_FIRMWARE_UPDATE_AVAILABLE = "firmware_update_available"
        private const val KEY_LAST_KNOWN_LOCATION = "last_known_location"
    }

    // Preferences
    val onboardingStatus: Preference<OnboardingStatus>

    val shareLocationConsent: Preference<Boolean>

    val macAddress: Preference<String>

    val firmwareUpdateAvailable: Preference<Boolean>

    val lastKnownLocation: Preference<LatLng>

    init {
        // Wrapping the default SharedPreferences means these values share the file that androidx
        // preference screens use.
        val preferences: RxSharedPreferences = RxSharedPreferences.create(
                PreferenceManager.getDefaultSharedPreferences(context)
        )
        // Each object preference gets its own Gson and adapter bound to the exact class it must
        // deserialize into.
        onboardingStatus =
                preferences.getObject(KEY_ONBOARDING_STATUS, PreferenceAdapter(Gson(), OnboardingStatus::class.java))
        shareLocationConsent = preferences.getBoolean(KEY_SHARE_LOCATION_CONSENT)
        macAddress = preferences.getString(KEY_MAC_ADDRESS)
        firmwareUpdateAvailable = preferences.getBoolean(KEY_FIRMWARE_UPDATE_AVAILABLE)
        lastKnownLocation =
                preferences.getObject(KEY_LAST_KNOWN_LOCATION, PreferenceAdapter(Gson(), LatLng::class.java))
    }

    /**
     * Deletes the stored value for each of the five preferences this class exposes, so later reads
     * see no saved value.
     */
    fun clear() {
        shareLocationConsent.delete()
        onboardingStatus.delete()
        macAddress.delete()
        firmwareUpdateAvailable.delete()
        lastKnownLocation.delete()
    }
}
