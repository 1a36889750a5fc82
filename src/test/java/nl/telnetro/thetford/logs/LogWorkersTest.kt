/*
 * Runs SystemLogWorker and LocationLogWorker one at a time through TestListenableWorkerBuilder and
 * checks what reaches the backend and what stays in the local database. Koin holds the network and
 * BLE modules plus the POI repository, preferences and LocationUtil. It starts lazily on first
 * use, and [run] touches it before building a worker. stopKoin after each test clears it for the
 * next.
 */
package nl.telnetro.thetford.logs

import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.work.ListenableWorker.Result
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.workDataOf
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import nl.telnetro.thetford.bluetooth.data.SyncItemRepo
import nl.telnetro.thetford.bluetooth.data.db.ThetfordDeviceDatabase
import nl.telnetro.thetford.bluetooth.data.item.SyncItem
import nl.telnetro.thetford.bluetooth.data.item.SyncValue
import nl.telnetro.thetford.bluetooth.di.bleComponentModule
import nl.telnetro.thetford.data.persistence.PreferenceService
import nl.telnetro.thetford.data.poi.PoiRepo
import nl.telnetro.thetford.di.PoiDatabaseInjector
import nl.telnetro.thetford.di.networkModule
import nl.telnetro.thetford.util.LocationUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.annotation.Config
import org.threeten.bp.OffsetDateTime
import outside.Backend
import outside.TlsFront
import pronto.sdk.ProntoHarness

@RunWith(AndroidJUnit4::class)
@Config(application = android.app.Application::class)
class LogWorkersTest : ProntoHarness() {
    private val backend = Backend(server).register()
    /**
     * Lazy, so Koin starts only when a test first touches koinApp or appPreferences.
     */
    private val koinApp by lazy {
        startKoin {
            androidContext(app)
            // as di/ComponentModule joins them
            modules(networkModule, bleComponentModule, module {
                single { PoiRepo(PoiDatabaseInjector.getInstance(app).getPoiDao()) }
                single { PreferenceService(app) }
                single { LocationUtil(poiRepo = get(), preferenceService = get()) }
            })
        }
    }
    private val appPreferences by lazy { koinApp.koin.get<PreferenceService>() }

    @After
    fun stopKoinAfter() = stopKoin()

    private fun run(worker: Class<out androidx.work.ListenableWorker>, code: Int = 0) = runBlocking {
        koinApp
        // The input always carries key_error_code, 0 by default; get() on startWork's future
        // blocks until the worker returns its Result.
        TestListenableWorkerBuilder.from(app, worker).setInputData(workDataOf("key_error_code" to code)).build().startWork().get()
    }

    @Test
    fun systemLogPostsEachSnapshotAndKeepsWhatFailed() = runBlocking(Dispatchers.IO) {
        val repo = koinApp.koin.get<SyncItemRepo>()
        koinApp.koin.get<ThetfordDeviceDatabase>().syncItemDao.insert(
            SyncItem(OffsetDateTime.now(), mutableListOf(SyncValue(1, "[12,3,4,\"TLTU_SOFTWARE\",\"1.4.2\"]"), SyncValue(3, "[32,3,9,40,0]")), false))

        TlsFront.stop()                      // offline: the post fails and the snapshot stays
        // The worker reports success even though nothing was posted.
        assertEquals(Result.success(), run(SystemLogWorker::class.java))
        assertEquals(1, repo.allSyncItems.size)

        // After the front restarts, the server and backend are registered with it again before the
        // second run.
        TlsFront.start(); server.register(); backend.register()
        assertEquals(Result.success(), run(SystemLogWorker::class.java))
        // Both snapshots' values arrive in one post, concatenated in insertion order with no
        // separator, and the repository is emptied afterwards.
        assertEquals("[12,3,4,\"TLTU_SOFTWARE\",\"1.4.2\"][32,3,9,40,0]", backend.systemLogs.single()["values"].asString)
        assertTrue(repo.allSyncItems.isEmpty())
    }

    @Test
    fun locationLogPostsWinterStorageAndDischargeWithTheNearestServiceLocation() {
        koinApp
        appPreferences.lastKnownLocation.set(LatLng(52.70, 6.60))
        assertEquals(Result.success(), run(LocationLogWorker::class.java, 2070000))
        // The winter-storage post carries the stored latitude exactly, hence the zero delta.
        assertEquals(52.70, backend.winterStorage.single()["latitude"].asDouble, 0.0)

        assertEquals(Result.success(), run(LocationLogWorker::class.java, 2060000))
        // The discharge post carries a POI's city and address from the database as its service
        // location, chosen from the stored point 52.70, 6.60.
        val service = backend.discharges.single()["service_location"].asJsonObject
        assertEquals("Elim", service["city"].asString)          // SVR Camping Boslust, the POI nearest to that point
        assertEquals("Jufferswijk 114", service["address"].asString)

        assertEquals(Result.success(), run(LocationLogWorker::class.java, 5000000))
        // Code 0 makes the worker fail, and neither this run nor the 5000000 one adds a notifies
        // post, leaving only the two earlier ones.
        assertEquals(Result.failure(), run(LocationLogWorker::class.java, 0))
        assertEquals(2, backend.received.count { it.startsWith("POST /api/v1/notifies") })
    }
}
