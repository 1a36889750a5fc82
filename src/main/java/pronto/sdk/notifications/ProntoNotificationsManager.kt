/*
 * Registers this device for push notifications, opens the SDK web view when a notification
 * launches an activity, and reads or updates the device's notifications and segments.
 * initPushNotifications saves the settings, creates the notification channel and may fetch the FCM
 * token, which goes through saveDeviceToken to saveAndSend. saveAndSend registers the device with
 * the API and stores the returned device. That device's identifier is then the key for
 * getNotifications and unregister, and the preference service holds all of this state between
 * calls.
 */
package pronto.sdk.notifications

import android.app.Activity
import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.ktx.messaging
import com.jaredrummler.android.device.DeviceName

import kotlinx.coroutines.Dispatchers

import org.koin.core.component.inject

import pronto.sdk.R
import pronto.sdk.callback
import pronto.sdk.ProntoSettings
import pronto.sdk.ProntoWebviewActivity
import pronto.sdk.data.ApiClient
import pronto.sdk.data.api.device.DeviceFromApi
import pronto.sdk.data.api.device.DeviceToApi
import pronto.sdk.data.api.notifications.ProntoNotification
import pronto.sdk.data.api.segment.Segment
import pronto.sdk.data.persistence.ProntoPreferenceService
import pronto.sdk.di.CustomKoinComponent
import pronto.sdk.notifications.segment.ProntoSegmentManager
import pronto.sdk.util.ProntoFirebaseLogUtil
import pronto.sdk.util.network.apiCall
import pronto.sdk.util.network.ProntoResult

import retrofit2.Response
import retrofit2.Retrofit

import timber.log.Timber

/**
 * Every dependency is injected lazily through Koin, so each one is resolved on first use rather
 * than when the object is built.
 */
public class ProntoNotificationsManager : CustomKoinComponent {

    public val tag = "ProntoNotifications"

    private val apiClient: ApiClient by inject()
    private val preferences: ProntoPreferenceService by inject()
    private val segmentManager: ProntoSegmentManager by inject()
    private val context: Context by inject()
    private val firebaseLogUtil: ProntoFirebaseLogUtil by inject()
    private val retrofit: Retrofit by inject()

    /**
     * Settings are saved before the token request starts because saveAndSend reads the version and
     * extra data from them. When serviceDisabledInManifest is true, no token is fetched here.
     */
    internal fun initPushNotifications(packageName: String, notificationResId: Int?, version: String?, extraData: Any?, serviceDisabledInManifest: Boolean) {
        val settings = ProntoSettings(packageName, notificationResId, version, extraData)
        preferences.prontoSettings.set(settings)
        createNotificationChannels()

        if (!serviceDisabledInManifest)
            getDeviceToken()

        // The cast needs the injected context's application context to be an Application instance.
        val application = context.applicationContext as Application
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            // Only the resumed event is handled, so notification extras are checked each time any
            // activity of the app comes to the foreground.
            override fun onActivityResumed(activity: Activity) {
                handleNotificationIntent(activity)
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityDestroyed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
        })
    }

    /**
     * Acts only when the launching intent has a notificationIdentifier extra. A missing
     * clickAction still opens the web view, just without KEY_URL. Both extras are removed
     * afterwards, so resuming the same activity again does not reopen the page or log the open
     * twice.
     */
    private fun handleNotificationIntent(activity: Activity) {
        val clickAction = activity.intent.getStringExtra("clickAction")
        val identifier = activity.intent.getStringExtra("notificationIdentifier")

        if (identifier != null) {
            val intent = Intent(activity, ProntoWebviewActivity::class.java)
            if (clickAction != null) intent.putExtra("KEY_URL", clickAction)
            activity.startActivity(intent)
            logNotificationOpened(identifier)

            activity.intent.removeExtra("notificationIdentifier")
            activity.intent.removeExtra("clickAction")
        }
    }

    /**
     * Creates the single default channel that notifications can be posted to. NotificationChannel
     * requires API level 26 or higher.
     */
    private fun createNotificationChannels() {
        val defaultChannel = NotificationChannel(
            "CHANNEL_ID_DEFAULT",
            context.getString(R.string.channel_name_default),
            NotificationManager.IMPORTANCE_DEFAULT
        )

        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(defaultChannel)
    }

    /**
     * The request runs asynchronously. On failure it only logs the error, and a null result is
     * ignored, so in both cases nothing is stored or sent.
     */
    private fun getDeviceToken() {
        Firebase.messaging.token.addOnCompleteListener { task ->
            if (task.isSuccessful.not()) {
                Timber.e(task.exception, "getInstanceId failed")
                return@addOnCompleteListener
            }

            // Get new FCM token
            val token = task.result

            token?.let { saveDeviceToken(it) }
        }
    }

    /**
     * The stored token changes only after a successful registration. After a failed send, the same
     * token will still differ from the stored one, so it is sent again on the next call. For
     * example, on a first install the stored token is null, so any token triggers a send.
     */
    internal fun saveDeviceToken(newToken: String) {
        val currentToken: String? = preferences.fcmToken()
        Timber.d("new token: $newToken")
        if (newToken != currentToken) { // if there is a new token always send it to the api
            saveAndSend(newToken)
        } else { // else just log the sign-in
            firebaseLogUtil.logSignIn()
        }
    }

    private fun saveAndSend(newToken: String) {
        // If initPushNotifications has not run, settings is null and the device is sent with a
        // null extraData and appVersion.
        val settings = preferences.prontoSettings.get()
        val device = DeviceToApi(
            token = newToken, name = DeviceName.getDeviceName(), extraData = settings?.extraData, appVersion = settings?.version
        )
        Timber.d("saveAndSend to api device: $device")
        apiClient.register(device).enqueue(callback({ response: Response<DeviceFromApi?> ->
            if (response.isSuccessful) {
                Timber.d("Device token sent successfully!")
                // The token is saved only on success; an unsuccessful response or a failure leaves
                // the previous token in place.
                preferences.setFcmToken(newToken)
                //save device
                val deviceFromApi = response.body()
                // A missing body stores a null device, and getNotifications then fails without
                // making a request.
                preferences.device.set(deviceFromApi?.device)
            } else {
                //handle error not successful
                Timber.e("Error not successful:::")
            }
        }) { throwable: Throwable ->
            // handle error
            Timber.e(throwable, "Error : %s", throwable.message)
        })
    }

    /**
     * Without a stored device identifier, this returns GenericError(null) and makes no network
     * call.
     */
    public suspend fun getNotifications(): ProntoResult<List<ProntoNotification>> {
        val id = preferences.device.get()?.identifier
        return if (id != null) {
            getNotifications(id)
        } else {
            ProntoResult.Error.GenericError(null)
        }
    }

    private suspend fun getNotifications(
        identifier: String
    ): ProntoResult<List<ProntoNotification>> {
        // apiCall runs on the IO dispatcher. Each error variant is passed through unchanged, and
        // Success unwraps the inner data field of the response body into the notification list.
        return when (val result = apiCall(Dispatchers.IO) { apiClient.getNotifications(identifier) }) {
            is ProntoResult.Error.AuthenticationError -> ProntoResult.Error.AuthenticationError
            is ProntoResult.Error.GenericError -> ProntoResult.Error.GenericError(result.errorResponse)
            is ProntoResult.Error.NetworkError -> ProntoResult.Error.NetworkError
            is ProntoResult.Success -> ProntoResult.Success(result.data.data)
            is ProntoResult.InProgress -> ProntoResult.InProgress
        }
    }

    public fun logNotificationOpened(notificationIdentifier: String) {
        firebaseLogUtil.logOpened(notificationIdentifier)
    }

    public fun setFirstTimeSegments(firstTime: Boolean) {
        preferences.firstTimeSegments.set(firstTime)
    }

    public fun setExtraData(extraData: Any?) {
        Timber.d("Setting extra data: $extraData")
        // Has no effect until settings exist. The new value is read by saveAndSend at the next
        // registration.
        preferences.prontoSettings.get()?.also { it.extraData = extraData }?.let { preferences.prontoSettings.set(it) }
    }

    public fun getSegments(callback: (List<Segment>) -> Unit, errorCallback: (String) -> Unit) {
        segmentManager.getSegments(callback, errorCallback)
    }

    public suspend fun segments(): ProntoResult<List<Segment>> {
        return segmentManager.segments()
    }

    public fun updateSegments(segments: List<Segment>, callback: () -> Unit, errorCallback: (String) -> Unit) {
        segmentManager.updateSegments(segments, callback, errorCallback)
    }


    /**
     * Preferences are cleared and the callback runs once on every path: success, an unsuccessful
     * response, a failure, or no stored identifier. In the last case no request is made.
     */
    public fun unregister(callback: () -> Unit) {
        val id = preferences.device.get()?.identifier
        if (id != null) {
            apiClient.unregister(id).enqueue(callback({ response: Response<Void> ->
                if (response.isSuccessful) {
                    Timber.d("Yay successful")
                    clearPrefs()
                    callback.invoke()
                } else {
                    Timber.e("Error not successful")
                    clearPrefs()
                    callback.invoke()
                }
            }) { throwable: Throwable ->
                Timber.e(throwable, "Error : " + throwable.message)
                clearPrefs()
                callback.invoke()
            })
        } else {
            clearPrefs()
            callback.invoke()
        }
    }

    public fun clearPrefs() {
        preferences.clear()
    }
}
