/*
 * Runs the SDK end to end against the harness's servers. Each test starts with an initialised SDK
 * and a session, drives one feature, and checks both what the SDK hands back and what the server
 * received or stored. The tests cover authentication, the app-version dialog, device registration
 * by push token, notifications, segments, collections and user accounts. Log entries arrive
 * encrypted in the log database and are compared after decryption. Callback-style calls are waited
 * on with await or a blocking queue, and suspend calls run under runBlocking.
 */
package pronto.sdk

import android.app.Activity
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.firebase.messaging.RemoteMessage
import com.jaredrummler.android.device.DeviceName
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import pronto.sdk.collections.ProntoCollectionsManager
import pronto.sdk.data.api.auth.ProntoProfile
import pronto.sdk.data.api.collections.ProntoCollectionOptions
import pronto.sdk.data.api.collections.ProntoDirection
import pronto.sdk.data.api.collections.ProntoFilter
import pronto.sdk.data.api.collections.ProntoPagination
import pronto.sdk.data.api.collections.ProntoSortOrder
import pronto.sdk.data.repos.ProntoUserRepository
import pronto.sdk.notifications.ProntoNotificationsManager
import pronto.sdk.notifications.fcm.MessagingService
import pronto.sdk.util.network.ProntoResult
import timber.log.Timber
import java.util.concurrent.TimeUnit.SECONDS

@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class ProntoTest : ProntoHarness() {

    @Test
    fun startingGetsAnAnonymousTokenAndTheNextStartRefreshesIt() {
        // The harness has already waited for this first session, and starting again must replace
        // its access token.
        val first = preferences.userSession.get()!!
        pronto.initialize(app, "YOUR_PRONTO_PUBLIC_KEY", "YOUR_PRONTO_PRIVATE_KEY", true)
        // The test waits here because initialize returns before the refresh finishes.
        await { preferences.userSession.get()!!.accessToken != first.accessToken }
        assertEquals("YOUR_PRONTO_PUBLIC_KEY", preferences.clientId.get())
        // The refresh token stays the same; only the access token changes.
        assertEquals(first.refreshToken, preferences.userSession.get()!!.refreshToken)
        // The grant type is cut out of each received request: client credentials from the first
        // start, then a refresh from the second.
        assertEquals(listOf("client_credentials", "refresh_token"), server.received.map { it.substringAfter("grant_type=").substringBefore('&') })

        // Enabling debug logging plants exactly one more Timber tree. Uprooting all trees
        // afterwards keeps this global state out of other tests.
        val trees = Timber.treeCount
        Pronto.enableDebugLogging()
        assertEquals(trees + 1, Timber.treeCount)
        Timber.uprootAll()
    }

    @Test
    fun aNewerVersionIsOfferedInADialogThatARequiredVersionKeepsOpen() {
        // Marking the newest version as required is what the assertion on isCancelable below
        // relies on.
        server.versions.last().addProperty("required", true)
        pronto.enableAppVersions(app, app.packageName, true)
        // A started activity is needed before the dialog can appear, and await runs the main
        // looper until it does.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        await { ShadowAlertDialog.getLatestAlertDialog() != null }

        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        // The version check sends the current version, 1.9.1, as a query parameter.
        assertEquals("GET /api/v1/versions/app?version=1.9.1", server.received.last())
        assertEquals("Version 2.0.0 is available", shadowOf(dialog).title)
        assertEquals("Support for the new Indus firmware.", shadowOf(dialog).message)
        assertFalse(shadowOf(dialog).isCancelable)
        // The positive button opens the new version's page, which is recorded as the next started
        // activity.
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        await { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals("https://api-host.example/app/2.0.0", shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun theFcmTokenRegistersTheDeviceAndTheSameTokenAgainLogsTheSignIn() {
        // The same service instance is kept, so the second token hand-over below goes through it
        // as well.
        val service = Robolectric.setupService(MessagingService::class.java)
        val id = registerDevice("fcm-token-1", service)
        val device = server.devices[id]!!
        assertEquals("fcm-token-1", device["firebase_token"].asString)
        assertEquals("1.9.1 (19)", device["app_version"].asString)
        // Handing over this same token again is what the test expects to produce the sign-in log
        // entry below.
        assertEquals("fcm-token-1", preferences.fcmToken())

        // Extra data set here appears in the logged device JSON under extra_data.
        koin.get<ProntoNotificationsManager>().setExtraData(mapOf("serial" to "IN-1234"))
        service.onNewToken("fcm-token-1")
        await { logs.entries.isNotEmpty() }
        // the log database holds it encrypted; decrypted, it is the device's JSON again
        assertEquals("signin" to """{"device_identifier":"$id","firebase_token":"fcm-token-1","name":"${DeviceName.getDeviceName()}","extra_data":{"serial":"IN-1234"}}""",
            logs.decrypted().single())
    }

    @Test
    fun aPushShowsANotificationWhoseTapOpensTheWebViewAndLogsIt() {
        val id = registerDevice("fcm-token-2")
        // The server builds the push data for the device and returns it, so the message can be
        // passed to the service as FCM would pass it.
        val message = server.send(id, "Winter is coming", "Prepare your unit for storage", "https://api-host.example/news/1")
        Robolectric.setupService(MessagingService::class.java).onMessageReceived(RemoteMessage.Builder("pronto@fcm").setData(message).build())

        // Exactly one notification must be posted.
        val notification = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications.single()
        assertEquals("Winter is coming", shadowOf(notification).contentTitle)
        // The tap intent's class is replaced by a plain activity. Building that activity with the
        // tap's extras must lead to the web view being started next.
        val tap = shadowOf(notification.contentIntent).savedIntent.setClass(app, Activity::class.java)
        val webView = shadowOf(Robolectric.buildActivity(Activity::class.java, tap).setup().get()).nextStartedActivity
        assertEquals(ProntoWebviewActivity::class.java.name, webView.component!!.className)
        // The web view is built from the started intent to check which URL it loads.
        val shown = Robolectric.buildActivity(ProntoWebviewActivity::class.java, webView).setup().get()
        assertEquals("https://api-host.example/news/1", shadowOf(shown.findViewById<android.webkit.WebView>(R.id.webview)).lastLoadedUrl)
        // Opening the notification is logged under the notification's identifier, n1.
        await { logs.entries.isNotEmpty() }
        assertEquals("notification_opened" to """{"device_identifier":"$id","notification_identifier":"n1"}""", logs.decrypted().single())

        // The notification also comes back from the notification list, with its titles keyed by
        // language.
        val received = runBlocking { koin.get<ProntoNotificationsManager>().getNotifications() }
        assertEquals("Winter is coming", (received as ProntoResult.Success).data.single().title!!["en"])
    }

    @Test
    fun segmentsAreAllSubscribedTheFirstTimeThenUpdatedAndTheDeviceUnregisters() {
        val id = registerDevice("fcm-token-3")
        val manager = koin.get<ProntoNotificationsManager>()
        // On the first request, a registered device is subscribed to all three segments.
        val first = runBlocking { manager.segments() } as ProntoResult.Success
        assertEquals(listOf(true, true, true), first.data.map { it.subscribed })

        var done = false
        // Subscribes only to segment 2; the first callback flags success and the failure callback
        // is ignored.
        manager.updateSegments(first.data.map { it.copy(subscribed = it.id == 2) }, { done = true }, {})
        await { done }
        var segments = emptyList<pronto.sdk.data.api.segment.Segment>()
        manager.getSegments({ segments = it }, {})
        await { segments.isNotEmpty() }
        assertEquals(listOf(false, true, false), segments.map { it.subscribed })
        // The server holds the same choice, keyed by segment id.
        assertEquals(mapOf(1 to false, 2 to true, 3 to false), server.subscriptions[id])

        done = false
        // Unregistering removes the device from the server and clears the stored device.
        manager.unregister { done = true }
        await { done }
        assertFalse(server.devices.containsKey(id))
        assertNull(preferences.device.get())
    }

    /**
     * The shape that collection items are parsed into.
     */
    data class Faq(val id: String, val category: String, val position: Int, val question: String)

    @Test
    fun collectionsArePagedFilteredSortedAndFetchedById() {
        val collections = koin.get<ProntoCollectionsManager>()
        /**
         * Asks for a limit of 2 from offset 1, filtered on category and sorted by position,
         * descending. The filter with a null value is left out of the query, as the expected
         * request shows.
         */
        val options = ProntoCollectionOptions(ProntoPagination(limit = 2, offset = 1),
            listOf(ProntoFilter("category", "cleaning"), ProntoFilter("position", null)), ProntoSortOrder("position", ProntoDirection.DESC))
        val page = runBlocking { collections.collection<Faq>("faq", options) } as ProntoResult.Success
        assertEquals("GET /api/v1/collections/faq?limit=2&offset=1&category=cleaning&order_by=position&direction=DESC", server.received.last())
        /**
         * Three items match. Skipping the first and taking two leaves ids 4 and 3, and the
         * pagination repeats the request with a total of 3.
         */
        assertEquals(listOf("4", "3"), page.data.list!!.map { it.id })
        assertEquals(ProntoPagination(limit = 2, offset = 1, total = 3), page.data.pagination)

        /**
         * getById returns the bare item, nullable, rather than a result.
         */
        assertEquals("How do I prepare for winter?", runBlocking { collections.getById<Faq>("faq", "2") }!!.question)
        /**
         * An unknown collection gives a generic error that carries the server's message.
         */
        val unknown = runBlocking { collections.collection<Faq>("unknown") } as ProntoResult.Error.GenericError
        assertEquals("Unknown collection", unknown.errorResponse!!.error!!.message)
    }

    @Test
    fun usersRegisterLogInResetTheirPasswordAndEditTheirProfile() {
        val users = koin.get<ProntoUserRepository>()
        // The repository reports through callbacks. The queue collects each outcome in order, and
        // poll waits up to ten seconds for each one.
        val results = java.util.concurrent.LinkedBlockingQueue<Any>()
        users.register("Anna", "Jansen", "anna@example.com", "secret1", mapOf("unit" to "indus"), { results += "registered" }) { c, _ -> results += c }
        assertEquals("registered", results.poll(10, SECONDS))
        users.register("Anna", "Jansen", "anna@example.com", "secret1", emptyMap(), { results += "registered" }) { c, _ -> results += c }
        // Registering the same address a second time fails, and the failure callback's first
        // argument, 2, is queued.
        assertEquals(2, results.poll(10, SECONDS))

        users.login("anna@example.com", "wrong", { results += "in" }) { e, m -> results += "$e: $m" }
        // A wrong password hands back the OAuth error code and its description, joined by a colon.
        assertEquals("invalid_grant: Invalid username and password combination", results.poll(10, SECONDS))
        users.login("anna@example.com", "secret1", { results += "in" }) { e, m -> results += "$e: $m" }
        assertEquals("in", results.poll(10, SECONDS))

        users.getProfile({ results += it }) { results += "error" }
        assertEquals(ProntoProfile("Anna", "Jansen", "anna@example.com"), results.poll(10, SECONDS))
        // A null e-mail in the update keeps the stored address, and the server's record takes the
        // new last name.
        users.updateProfile(ProntoProfile("Anna", "de Vries", null), { results += it }) { results += "error" }
        assertEquals(ProntoProfile("Anna", "de Vries", "anna@example.com"), results.poll(10, SECONDS))
        assertEquals("de Vries", server.users["anna@example.com"]!!["last_name"].asString)

        users.resetPassword("anna@example.com", { results += "reset" }) { results += "error" }
        assertEquals("reset", results.poll(10, SECONDS))
        // The server records each reset request by its address.
        assertEquals(listOf("anna@example.com"), server.passwordResets)
    }
}
