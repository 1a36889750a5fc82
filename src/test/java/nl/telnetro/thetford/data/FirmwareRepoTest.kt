/*
 * Tests FirmwareRepo over networkModule against a Backend on the harness's server. The tests cover
 * the update check after an expired token, the download into filesDir, the failure log, refusal of
 * a file name that leaves filesDir, and the App Check token header. Koin is started lazily on the
 * first use of repo and stopped after each test.
 */
package nl.telnetro.thetford.data

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.android.gms.tasks.Tasks
import com.google.firebase.appcheck.AppCheckProvider
import com.google.firebase.appcheck.AppCheckToken
import com.google.firebase.appcheck.FirebaseAppCheck
import com.google.firebase.appcheck.playintegrity.PlayIntegrityAppCheckProviderFactory
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.runBlocking
import nl.telnetro.thetford.data.api.LogFirmwareStatus
import nl.telnetro.thetford.data.firmware.FirmwareRepo
import nl.telnetro.thetford.di.networkModule
import nl.telnetro.thetford.firmware.FirmwareFileModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.RecordedRequest
import org.robolectric.annotation.Config
import outside.Backend
import outside.TlsFront
import pronto.sdk.ProntoHarness
import java.io.IOException

@RunWith(AndroidJUnit4::class)
@Config(application = android.app.Application::class)
class FirmwareRepoTest : ProntoHarness() {
    /**
     * Records the requests received and the firmware logs posted, which the tests read back.
     */
    private val backend = Backend(server).register()
    /**
     * Lazy, so Koin starts only when a test first uses repo.
     */
    private val repo by lazy {
        FirmwareRepo(app, startKoin { androidContext(app); modules(networkModule) }.koin.get())
    }

    @After
    fun stopKoinAfter() = stopKoin()

    @Test
    fun checkDownloadAndLogAgainstTheBackend() = runBlocking {
        server.expireAccessTokens()   // the first call is refused and the app re-authenticates
        // The third version, "1.1.3", is older than the offered 1.2.0, so exactly one update comes
        // back. The next test passes "1.2.0" there and gets none.
        val updates = repo.checkForUpdates("1.4.2", "1.2.0", "1.1.3", "2.0.1", "")
        assertEquals(listOf("crtu-1.2.0"), updates.map { it.id })

        val file = repo.downloadFirmware(updates[0])
        // The file must land directly in filesDir, with the content the backend served.
        assertEquals(app.filesDir, file.parentFile)
        assertTrue(file.readText().startsWith("CRTU 1.2.0\n"))

        // The backend must receive the FAILED status as "failed", together with the upgraded
        // version.
        repo.logFirmwareRecord(updates[0], LogFirmwareStatus.FAILED, "1.1.3", "AA:BB:CC:DD:EE:FF", null)
        val log = backend.firmwareLogs.single()
        assertEquals("failed", log["status"].asString)
        assertEquals("1.1.3", log["upgraded_version"].asString)
        assertTrue(backend.received.first().startsWith("GET /api/v1/firmware/updates"))
    }

    @Test
    fun noUpdateWhenCurrentAndAFileNameThatLeavesFilesDirIsRefused() = runBlocking {
        assertTrue(repo.checkForUpdates("1.4.2", "1.2.0", "1.2.0", "2.0.1", "1.0.4").isEmpty())
        // Copies the offered update but names its file "../escape.bin", which points out of
        // filesDir.
        val escape = repo.checkForUpdates("", "", "1.1.3", "", "")[0]
            .let { it.copy(file = FirmwareFileModel("../escape.bin", it.file.filePath, it.file.absoluteUrl)) }
        try {
            repo.downloadFirmware(escape)
            // Thrown only if the download succeeds; an AssertionError is not an IOException, so
            // the catch below does not swallow it.
            throw AssertionError("a file outside filesDir was written")
        } catch (expected: IOException) {
        }
    }

    @Test
    fun anAttestedAppSendsItsAppCheckTokenWithTheRequest() = runBlocking {
        val tokens = CopyOnWriteArrayList<String?>()
        // Routes requests for the named host to a dispatcher that forwards them to the backend and
        // records each App-Check-Token header.
        TlsFront.register(object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = backend.dispatch(request).also { tokens += request.getHeader("App-Check-Token") }
        }, "thetford.ulma.app")
        val appCheck = FirebaseAppCheck.getInstance()
        // The installed provider hands out a fixed token "attested".
        appCheck.installAppCheckProviderFactory {
            AppCheckProvider { Tasks.forResult(object : AppCheckToken() { override val token = "attested"; override val expireTimeMillis = 0L }) }
        }
        try {
            repo.checkForUpdates("1.4.2", "1.2.0", "1.1.3", "2.0.1", "")
            // Exactly one request was made, and it carried the token.
            assertEquals(listOf("attested"), tokens)
        } finally {
            // Restores the Play Integrity provider, even when the check fails, so later tests see
            // the usual factory.
            appCheck.installAppCheckProviderFactory(PlayIntegrityAppCheckProviderFactory.getInstance())
        }
    }
}
