/*
 * Exposes the SDK's persisted values as reactive preference handles, all kept in the app's default
 * shared preferences. The constructor builds every handle once. Strings and booleans use the
 * library's built-in types, while the device, settings and user session are stored as JSON through
 * a PreferenceAdapter each. Callers either use the handles directly or go through the few wrapper
 * methods, which turn a null boolean into false. clear deletes six of the keys and leaves the
 * client id, client secret and user session in place.
 */
package pronto.sdk.data.persistence

import android.content.Context
import androidx.preference.PreferenceManager
import com.f2prateek.rx.preferences.Preference
import com.f2prateek.rx.preferences.RxSharedPreferences
import com.google.gson.Gson
import pronto.sdk.ProntoSettings
import pronto.sdk.data.api.auth.ProntoUserSession
import pronto.sdk.data.api.device.Device

class ProntoPreferenceService(context: Context) {

    private val tag: String = "Preferences"

    val fcmToken: Preference<String>

    val clientId: Preference<String>

    val clientSecret: Preference<String>

    val device: Preference<Device>

    val prontoSettings: Preference<ProntoSettings>

    val userSession: Preference<ProntoUserSession>

    /**
     * Starts as true when nothing is stored yet; see its default below.
     */
    val firstTimeSegments: Preference<Boolean>

    val useAppVersions: Preference<Boolean>

    val useNotifications: Preference<Boolean>

    init {

        // Every key below starts with "pronto_", which keeps these entries apart from anything
        // else the app writes to the same default file.
        val sharedPref = PreferenceManager.getDefaultSharedPreferences(context)
        val rxSharedPreferences = RxSharedPreferences.create(sharedPref)

        fcmToken = rxSharedPreferences.getString(KEY_FCM_TOKEN)

        clientId = rxSharedPreferences.getString(KEY_PRONTO_ID)

        clientSecret = rxSharedPreferences.getString(KEY_PRONTO_SECRET)

        // Each object handle gets its own Gson and adapter, bound to the model class it reads and
        // writes.
        device = rxSharedPreferences.getObject(
            KEY_DEVICE,
            PreferenceAdapter(
                Gson(),
                Device::class.java
            )
        )

        prontoSettings = rxSharedPreferences.getObject(
            KEY_PRONTO_SETTINGS,
            PreferenceAdapter(
                Gson(),
                ProntoSettings::class.java
            )
        )

        userSession = rxSharedPreferences.getObject(
            KEY_USER_SESSION,
            PreferenceAdapter(
                Gson(),
                ProntoUserSession::class.java
            )
        )

        // This flag defaults to true when unset, while the two flags after it default to false.
        firstTimeSegments = rxSharedPreferences.getBoolean(KEY_FIRST_TIME_SEGMENTS, true)

        useAppVersions = rxSharedPreferences.getBoolean(KEY_USE_APP_VERSIONS, false)

        useNotifications = rxSharedPreferences.getBoolean(KEY_USE_NOTIFICATIONS, false)
    }

    fun fcmToken(): String? {
        return fcmToken.get()
    }

    fun setFcmToken(token: String?) {
        fcmToken.set(token)
    }

    fun device(): Preference<Device> {
        return device
    }

    fun useAppVersions(): Boolean {
        // A null from get is treated as false, which matches the handle's own default.
        return useAppVersions.get() ?: false
    }

    fun useNotifications(): Boolean {
        return useNotifications.get() ?: false
    }

    /**
     * Only these six keys are removed. The client id, client secret and user session keys survive
     * a clear.
     */
    fun clear() {
        fcmToken.delete()
        device.delete()
        firstTimeSegments.delete()
        prontoSettings.delete()
        useAppVersions.delete()
        useNotifications.delete()
    }

    companion object {

        private const val KEY_FCM_TOKEN = "pronto_fcm_token"

        private const val KEY_PRONTO_ID = "pronto_id"

        private const val KEY_PRONTO_SECRET = "pronto_secret"

        private const val KEY_DEVICE = "pronto_device"

        private const val KEY_PRONTO_SETTINGS = "pronto_settings"

        private const val KEY_USER_SESSION = "pronto_user_session"

        private const val KEY_FIRST_TIME_SEGMENTS = "pronto_first_time_segments_"

        private const val KEY_USE_APP_VERSIONS = "pronto_use_app_versions"

        private const val KEY_USE_NOTIFICATIONS = "pronto_use_notifications"
    }

}
