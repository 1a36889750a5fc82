package pronto.sdk

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.FirebaseApp
import com.jakewharton.threetenabp.AndroidThreeTen
import com.google.firebase.FirebaseOptions
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import outside.LogDatabase
import outside.ProntoServer
import outside.TlsFront
import pronto.sdk.data.persistence.ProntoPreferenceService
import pronto.sdk.di.ProntoIsolatedKoin
import pronto.sdk.di.componentModule
import pronto.sdk.di.networkModule
import pronto.sdk.notifications.fcm.MessagingService

/** The Pronto SDK against its stand-in servers, started afresh for each test. */
abstract class ProntoHarness {
    val app: Application = ApplicationProvider.getApplicationContext()
    val server = ProntoServer().register()
    val logs = LogDatabase().register()
    val pronto = Pronto()
    /**
     * One Koin for the whole run; its modules are reloaded before each test.
     */
    val koin = ProntoIsolatedKoin.koin
    val preferences: ProntoPreferenceService get() = koin.get()

    @Before
    fun startServersAndSdk() {
        AndroidThreeTen.init(app)   // as the app does first at its start
        TlsFront.start()
        // The isolated Koin outlives a test: new singles for this test's application.
        koin.unloadModules(listOf(networkModule, componentModule))
        koin.loadModules(listOf(networkModule, componentModule))
        // FirebaseApp instances outlive a test in the same JVM; initialising the default app again
        // without clearing would throw.
        FirebaseApp.clearInstancesForTest()
        // Messaging needs a default FirebaseApp; these options only have to pass its checks.
        FirebaseApp.initializeApp(app, FirebaseOptions.Builder()
            .setApplicationId("1:1:android:1").setProjectId("placeholder").setApiKey("placeholder").build())
        pronto.initialize(app, "YOUR_PRONTO_PUBLIC_KEY", "YOUR_PRONTO_PRIVATE_KEY", true)
        // initialize gets its anonymous token asynchronously; every test starts with a session in
        // place.
        await { preferences.userSession.get() != null }
    }

    /**
     * The TLS front is started per test and must be stopped per test.
     */
    @After
    fun stopServers() = TlsFront.stop()

    /** Waits for [done], running the main looper meanwhile. */
    fun await(done: () -> Boolean) {
        // After 10 seconds the wait fails, listing what the server received.
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out; the server received ${server.received}" }
            // Callbacks posted to the main thread only run when its looper is idled; the sleep
            // leaves room for background threads.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** Enables push and lets FCM hand over [token]; answers the device identifier the server gave. */
    fun registerDevice(token: String, service: MessagingService = Robolectric.setupService(MessagingService::class.java)): String {
        // Notifications must be enabled before the token arrives, or the token does not register a
        // device.
        pronto.enableNotifications(app.packageName, android.R.drawable.ic_dialog_info, "1.9.1 (19)")
        service.onNewToken(token)
        await { preferences.device.get() != null }
        // The identifier is the one the server gave, not the token.
        return preferences.device.get()!!.identifier!!
    }
}
