/*
 * Checks how an expired access token is handled on an ordinary collection request. With a valid
 * client secret, the token is refreshed once and the request repeated. With a refused refresh, the
 * session is dropped and an authentication error is returned.
 */
package pronto.sdk.di

import android.app.Application
import androidx.test.ext.junit.runners.AndroidJUnit4
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import pronto.sdk.ProntoHarness
import pronto.sdk.collections.ProntoCollectionsManager
import pronto.sdk.util.network.ProntoResult

@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class ProntoAuthInterceptorTest : ProntoHarness() {

    /**
     * A plain collection fetch stands for any authenticated call.
     */
    private fun fetch() = runBlocking { koin.get<ProntoCollectionsManager>().getJsonStringCollectionResult("faq") }

    @Test
    fun anExpiredTokenIsRefreshedOnceAndTheCallRetried() {
        // Tokens are expired and the request log is cleared, so only this call's requests are
        // counted.
        server.expireAccessTokens()
        server.received.clear()
        assertEquals(5, (fetch() as ProntoResult.Success).data.list!!.size)
        // Each request is cut at its first " {", so only the method and path are compared.
        assertEquals(listOf("GET /api/v1/collections/faq", "POST /oauth/v2/token", "GET /api/v1/collections/faq"),
            server.received.map { it.substringBefore(" {") })
        assertTrue(server.received[1].contains("\"grant_type\":\"refresh_token\""))
    }

    @Test
    fun aFailedRefreshClearsTheSessionAndHandsBackTheRefusal() {
        server.expireAccessTokens()
        // With the client secret changed, the refresh is refused.
        preferences.clientSecret.set("revoked")
        server.received.clear()
        assertEquals(ProntoResult.Error.AuthenticationError, fetch())
        // Two requests are made: the failed call and the refused refresh, with no retry.
        assertEquals(2, server.received.size)
        assertNull(preferences.userSession.get())
    }
}
