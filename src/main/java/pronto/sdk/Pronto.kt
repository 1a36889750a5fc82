package pronto.sdk

import android.app.Application
import android.content.Context
import androidx.annotation.DrawableRes
import androidx.annotation.MainThread
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.RemoteMessage
import org.koin.android.ext.koin.androidContext
import org.koin.core.component.inject
import pronto.sdk.data.api.auth.ProntoUserSession
import pronto.sdk.data.persistence.ProntoPreferenceService
import pronto.sdk.data.repos.ProntoUserRepository
import pronto.sdk.di.CustomKoinComponent
import pronto.sdk.di.ProntoIsolatedKoin
import pronto.sdk.notifications.ProntoNotificationsManager
import pronto.sdk.notifications.fcm.MessagingService
import pronto.sdk.version.ProntoAppVersionManager
import timber.log.Timber

/**
 * Main core SDK entry point
 *
 * Implements CustomKoinComponent for custom isolated DI
 */
public class Pronto: CustomKoinComponent {

	/** Inject a preferences service */
	private val preferences: ProntoPreferenceService by inject()

	/** Inject a user repositories */
	private val userRepo: ProntoUserRepository by inject()

	/** Inject a notifications manager */
	private val notificationsManager: ProntoNotificationsManager by inject()

	/** Inject a version manager */
	private val versionManager: ProntoAppVersionManager by inject()


	companion object {

		/** Enables verbose debugging for the pronto sdk. */
		public fun enableDebugLogging() {
			// Each call plants another DebugTree, so calling this twice prints every log line
			// twice.
			Timber.plant(Timber.DebugTree())
		}
	}

	/**
	 * Initialize pronto sdk
	 *
	 * @param application The app context
	 * @param id Our pronto client id
	 * @param secret Our pronto client secret
	 */
	@MainThread
	fun initialize(application: Application, id: String, secret: String) {
		Timber.d("initialize")

		// This overload never forces auth, so no token request is made during startup.
		startInternal(application, id, secret, false)
	}

	/**
	 * Initialize pronto sdk
	 *
	 * @param application The app context
	 * @param id Our pronto client id
	 * @param secret Our pronto client secret
	 * @param forceAuth When true, forces an authentication request in background mode
	 */
	@MainThread
	fun initialize(application: Application, id: String, secret: String, forceAuth: Boolean) {
		Timber.d("initialize")

		startInternal(application, id, secret, forceAuth)
	}

	/**
	 * Both initialize overloads end here. The isolated Koin context must get the Android context
	 * before any injected property is first read, because the injections are lazy.
	 */
	private fun startInternal(application: Application, id: String, secret: String, forceAuth: Boolean) {
		// Inside apply, this is the Application, so the Koin context and Firebase both get the
		// application context.
		application.apply {
			// Setup isolated koin for sdk usage
			ProntoIsolatedKoin.koinApplication.androidContext(this)

			// Init firebase
			FirebaseApp.initializeApp(this)

			// Save the client id and client secret
			preferences.clientId.set(id)
			// The credentials are stored before doAuth runs, so a forced auth request can read
			// them from preferences.
			preferences.clientSecret.set(secret)

			// In case you really want to kickstart the pronto core auth flow, we'll do it for you.
			if (forceAuth) doAuth()

		}
	}

	/**
	 * A missing session and a session whose refresh token is null are treated alike. Both take the
	 * anonymous token path.
	 */
	private fun doAuth() {
		// We need to update our token from the server...
		val userSession: ProntoUserSession? = preferences.userSession.get()

		// Refresh when a refresh token is present, otherwise get an anonymous token
		if (userSession?.refreshToken != null) {
			userRepo.refreshToken()
		} else {
			userRepo.getAnonymousToken()
		}
	}


	// region Notifications

	/**
	 * Enables pronto push notifications.
	 *
	 * @param packageName The package name of the holding application module.
	 * @param notificationResId (optional) A reference to a drawable resource for the notification icon.
	 * @param version The version passed on to the notifications manager.
	 * @param extraData (optional) Any object you want to be optionally registered when sending notifications to pronto.
	 * 					Make sure this object is serializable with Gson.
	 */
	@MainThread
	fun enableNotifications(packageName: String, @DrawableRes notificationResId: Int?, version: String?, extraData: Any? = null) {
		// Enable the flag for push notifications
		preferences.useNotifications.set(true)

		// Initialize and request the current fcmToken
		notificationsManager.initPushNotifications(packageName, notificationResId, version, extraData, false)
	}

	/**
	 * Enables pronto push notifications.
	 *
	 * @param packageName The package name of the holding application module.
	 * @param notificationResId (optional) A reference to a drawable resource for the notification icon.
	 * @param version The version passed on to the notifications manager.
	 * @param extraData (optional) Any object you want to be optionally registered when sending notifications to pronto.
	 * 					Make sure this object is serializable with Gson.
	 * @param serviceDisabledInManifest Whether the messaging service is disabled in the manifest.
	 */
	@MainThread
	fun enableNotifications(packageName: String, @DrawableRes notificationResId: Int?, version: String?, extraData: Any? = null, serviceDisabledInManifest: Boolean = false) {
		// Enable the flag for push notifications
		preferences.useNotifications.set(true)

		// Initialize and request the current fcmToken
		notificationsManager.initPushNotifications(packageName, notificationResId, version, extraData, serviceDisabledInManifest)
	}

	/**
	 * Saves the provided [fcmToken] so we can display push notifications for you.
	 *
	 * @param fcmToken - The new fcm token
	 */
	@MainThread
	fun notificationsUpdateFcmToken(fcmToken: String) {
		// In case we don't want to use push notifications, ignore this method altogether
		if (preferences.useNotifications.get() != true)
			// Only an explicit true counts as enabled. A null flag, meaning never set, also drops
			// the token.
			return

		// Save the new token
		notificationsManager.saveDeviceToken(fcmToken)
	}

	/**
	 * Notifies the Pronto library, that a new RemoteMessage has been received. A notification will be shown to the user, if applicable.
	 *
	 * @param remoteMessage The push notification message.
	 * @param context The context.
	 */
	@MainThread
	fun notificationsNotifyReceived(remoteMessage: RemoteMessage?, context: Context) {
		// In case we don't want to use push notifications, ignore this method altogether
		if (preferences.useNotifications.get() != true)
			// Messages that arrive before enableNotifications has stored true are dropped without
			// showing anything.
			return

		// The stored settings may be null if enableAppVersions never ran. They are passed on as
		// they are.
		MessagingService.showNotification(remoteMessage, preferences.prontoSettings.get(), context)
	}
	// endregion


	// region Versions

	/**
	 * Enables pronto app updates.
	 *
	 * @param application The app context.
	 * @param packageName The package name of the holding application module.
	 * @param enabled Whether app versioning is enabled.
	 */
	@MainThread
	fun enableAppVersions(application: Application, packageName: String, enabled: Boolean) {
		// Set the app versioning flag
		preferences.useAppVersions.set(enabled)

		// Save the package name
		preferences.prontoSettings.get()?.also {
			// The stored settings object is changed in place and written back, so its other fields
			// stay as they were.
			it.packageName = packageName
			// If no settings are stored yet, a new one is created that holds only the package
			// name.
			preferences.prontoSettings.set(it)
		} ?: preferences.prontoSettings.set(ProntoSettings(packageName, null, null, null))

		// Initialize the app version manager
		versionManager.init(application)
	}

	// endregion

}
