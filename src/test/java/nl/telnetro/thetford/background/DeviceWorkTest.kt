package nl.telnetro.thetford.background

import android.Manifest
import android.app.Application
import android.app.Notification
import android.bluetooth.BluetoothAdapter
import android.os.Looper
import android.os.SystemClock
import androidx.lifecycle.Lifecycle.State
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.work.Configuration
import androidx.work.ListenableWorker.Result
import androidx.work.NetworkType
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkQuery
import androidx.work.impl.WorkManagerImpl
import androidx.work.testing.TestWorkerBuilder
import androidx.work.testing.WorkManagerTestInitHelper
import androidx.work.workDataOf
import java.time.Duration
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import nl.telnetro.thetford.R
import nl.telnetro.thetford.ble.Manager
import nl.telnetro.thetford.bluetooth.C
import nl.telnetro.thetford.bluetooth.data.IndusInfoGet
import nl.telnetro.thetford.bluetooth.data.ProcessInfoGet
import nl.telnetro.thetford.bluetooth.data.makeOperationParameter
import nl.telnetro.thetford.bluetooth.di.bleComponentModule
import nl.telnetro.thetford.bluetooth.operation.GetOperation
import nl.telnetro.thetford.data.persistence.PreferenceService
import nl.telnetro.thetford.firmware.FirmwareAbortException
import nl.telnetro.thetford.main.MainActivityViewModel.BleErrorState
import nl.telnetro.thetford.main.MainBackgroundListener
import nl.telnetro.thetford.status.CleaningManager
import nl.telnetro.thetford.util.runSyncAllWorker
import nl.telnetro.thetford.util.scheduleSystemLogWork
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import outside.IndusUnit

/**
 * The foreground and background device work, through the Koin modules as the app joins them, the
 * test WorkManager and Robolectric's notifications, against the stand-in unit. MainActivity adds
 * MainBackgroundListener to its lifecycle; here a LifecycleRegistry stands in for the activity.
 */
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class DeviceWorkTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val unit = IndusUnit()
    private lateinit var koin: Koin
    private val preferences get() = koin.get<PreferenceService>()
    private val activity = object : LifecycleOwner {
        override val lifecycle = LifecycleRegistry(this)
    }

    @Before
    fun setUp() {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        WorkManagerTestInitHelper.initializeTestWorkManager(
            app, Configuration.Builder().setExecutor(Executors.newCachedThreadPool()).build()
        )
        koin = startKoin {
            androidContext(app)
            // the parts of di/ComponentModule that this work uses
            modules(bleComponentModule, module {
                single { PreferenceService(context = androidContext()) }
                single { Manager(operationManager = get(), preferences = get(), context = androidContext()) }
                single { CleaningManager(operationManager = get(), preferences = get()) }
                single {
                    BackgroundBleManager(
                        operationManager = get(), notificationManager = get(), context = androidApplication(), preferences = get()
                    )
                }
            })
        }.koin
        unit.start()
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    /** Runs the main looper (and the coroutines' delays) in steps of virtual time while real time passes. */
    private fun waitUntil(seconds: Int = 20, stepMillis: Long = 100, done: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(stepMillis))
            Thread.sleep(5)
        }
        assertTrue("not done in $seconds s", done())
    }

    private fun idle(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    private fun requests(record: String) = unit.requests.count { it == record }

    private fun notifications(): List<Notification> =
        shadowOf(app.getSystemService(android.app.NotificationManager::class.java)).allNotifications

    /** Each work enqueued: worker, state, period, delay, constraint and input, sorted. */
    private fun works(): List<String> {
        val specs = WorkManagerImpl.getInstance(app).workDatabase.workSpecDao()
        return WorkManager.getInstance(app).getWorkInfos(WorkQuery.fromStates(*WorkInfo.State.values())).get().map {
            val spec = specs.getWorkSpec(it.id.toString())!!
            listOfNotNull(
                spec.workerClassName.substringAfterLast('.'), it.state.name,
                if (spec.isPeriodic) "every ${spec.intervalDuration / 60_000} min" else null,
                if (spec.isPeriodic && spec.flexDuration < spec.intervalDuration) "flex ${spec.flexDuration / 60_000} min" else null,
                if (spec.initialDelay > 0) "after ${spec.initialDelay / 1000} s" else null,
                if (spec.constraints.requiredNetworkType == NetworkType.CONNECTED) "on network" else null,
                spec.input.keyValueMap.takeIf { m -> m.isNotEmpty() }?.toString(),
            ).joinToString(" ")
        }.sorted()
    }

    private val error = IndusInfoGet.ERROR_WARNING_1.makeOperationParameter()
    private val getError = "[31,1,15]"
    private val mac get() = "{key_mac_address=${unit.address}}"

    @Test
    fun foregroundSyncsEvery30sAnd5sAfterALinkFailureAndHandsOverToTheWorkerOnStop() {
        preferences.macAddress.set(unit.address)
        // what the visible screen asks for, e.g. the dashboard's black tank
        koin.get<Manager>().updateSyncOperations(listOf(GetOperation(IndusInfoGet.BLACK_WATER_LEVEL.makeOperationParameter())))
        val listener = MainBackgroundListener()
        val link = mutableListOf<BleErrorState>()
        listener.bleErrorState.observeForever { link += it }        // as MainActivity's banner does
        activity.lifecycle.addObserver(listener)
        val start = SystemClock.uptimeMillis()
        val syncs = mutableListOf<Long>()                            // when the unit got each sync's GET
        fun run(seconds: Int) = repeat(seconds * 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(1)
            while (syncs.size < unit.requests.count { it == "[31,1,5]" }) syncs += (SystemClock.uptimeMillis() - start) / 100
        }
        activity.lifecycle.currentState = State.STARTED
        run(35)
        assertEquals(300L, syncs[1])                                 // in tenths of a second
        assertEquals(BleErrorState.OK, link.last())

        // the link drops: from the sync at 60 s on, one every 5 s until it is back (each queues its
        // GET until the unit is reconnected), then every 30 s again
        koin.get<Manager>().closeConnection()
        run(1)
        assertEquals(BleErrorState.INDUS_CONNECTION_FAILED, link.last())
        run(95)
        assertEquals(BleErrorState.OK, link.last())
        val back = syncs[2]
        val waiting = syncs.count { it == back }
        assertTrue("$syncs", waiting >= 2 && waiting.toLong() == 1 + (back - 600) / 50)
        assertEquals(300L, syncs.last() - syncs[syncs.size - 2])

        // in the background the loop stops and the 15-minute worker takes over with the stored MAC
        activity.lifecycle.currentState = State.CREATED
        waitUntil { works() == listOf("BackgroundWorker RUNNING every 15 min flex 10 min $mac") }  // the test WorkManager starts it at once
        val before = syncs.size
        run(60)
        assertEquals(before, syncs.size)
        activity.lifecycle.currentState = State.STARTED
        assertEquals(listOf("BackgroundWorker CANCELLED every 15 min flex 10 min $mac"), works())
    }

    @Test
    fun aNewErrorInTheForegroundSyncsAgainThenRunsTheTwiceDailyChain() {
        preferences.macAddress.set(unit.address)
        unit.table[error] = "2060000"
        koin.get<Manager>().updateSyncOperations(listOf(GetOperation(error)))
        activity.lifecycle.addObserver(MainBackgroundListener())
        activity.lifecycle.currentState = State.STARTED
        waitUntil { requests(getError) == 2 }          // the sync, then the sync again on the new code
        assertEquals(emptyList<String>(), works())
        // 5 s later the chain; its first step, the info sync, runs at once
        waitUntil { works().any { it.startsWith("InfoGetSyncWorker SUCCEEDED") } }
        assertEquals(
            listOf(
                "InfoGetSyncWorker SUCCEEDED $mac",
                "LocationLogWorker BLOCKED on network {key_error_code=2060000}",
                "SystemLogWorker ENQUEUED on network",
            ), works()
        )
    }

    @Test
    fun backgroundWorkerNotifiesANewErrorOnceAndRunsTheChain() {
        preferences.macAddress.set(unit.address)
        unit.table[error] = "2060000"
        activity.lifecycle.addObserver(MainBackgroundListener())
        activity.lifecycle.currentState = State.STARTED
        activity.lifecycle.currentState = State.CREATED
        // the test WorkManager runs the periodic work at once
        waitUntil { notifications().isNotEmpty() }
        val notification = notifications().single()
        assertEquals(app.getString(R.string.indus_error_code_2060000), notification.extras.getCharSequence(Notification.EXTRA_TEXT))
        assertEquals(C.DEFAULT_NOTIFICATIONS_CHANNEL_ID, notification.channelId)
        assertEquals("nl.telnetro.thetford.main.MainActivity", shadowOf(notification.contentIntent).savedIntent.component?.className)
        waitUntil { works().any { it.startsWith("InfoGetSyncWorker SUCCEEDED") } }
        assertEquals(
            listOf(
                "BackgroundWorker RUNNING every 15 min flex 10 min $mac",
                "InfoGetSyncWorker SUCCEEDED $mac",
                "LocationLogWorker BLOCKED on network {key_error_code=2060000}",
                "SystemLogWorker ENQUEUED on network",
            ), works()
        )

        // the same code on the next check (run here while the first still waits out its 30 s)
        val again = TestWorkerBuilder.from(app, BackgroundWorker::class.java, Executors.newSingleThreadExecutor())
            .setInputData(workDataOf(C.KEY_MAC_ADDRESS to unit.address)).build().startWork()
        waitUntil(40) { again.isDone }
        assertEquals(Result.success(), again.get())
        assertEquals(1, notifications().size)
        assertEquals(3, requests(getError))            // the two checks, and the chain's info sync
    }

    @Test
    fun withoutAPairedUnitTheBackgroundSchedulesNothing() {
        activity.lifecycle.addObserver(MainBackgroundListener())
        activity.lifecycle.currentState = State.STARTED
        idle(1)
        activity.lifecycle.currentState = State.CREATED
        assertEquals(emptyList<String>(), works())
        assertEquals(emptyList<String>(), unit.requests)
    }

    @Test
    fun dailyAndTwiceDailyWorkAreUniquePeriodicWorkThatChainASyncAndTheSystemLog() {
        preferences.macAddress.set(unit.address)
        val workManager = WorkManager.getInstance(app)
        fun ids() = listOf("nl.thetford_daily_work", "nl.thetford_twice_daily_work")
            .map { workManager.getWorkInfosForUniqueWork(it).get().single().id }
        scheduleSystemLogWork(app)
        val scheduled = ids()
        scheduleSystemLogWork(app)                      // on the next start: kept as they are
        assertEquals(scheduled, ids())
        runSyncAllWorker(preferences, app)              // after onboarding
        // the test WorkManager runs the periodic work at once: each enqueues its sync and the log
        waitUntil { works().size == 8 }
        assertEquals(
            listOf(
                "DailySyncWorker ENQUEUED after 120 s $mac",
                "InfoGetSyncWorker ENQUEUED after 1800 s $mac",
                "SyncAllWorker ENQUEUED after 5 s $mac",
                "SystemLogWorker BLOCKED on network",
                "SystemLogWorker BLOCKED on network",
                "SystemLogWorker BLOCKED on network",
                "UglyDailyWorker ENQUEUED every 1440 min",
                "UglyTwiceDailyWorker ENQUEUED every 720 min",
            ), works()
        )
    }

    private val black = IndusInfoGet.BLACK_WATER_LEVEL.makeOperationParameter()

    /** Starts the clean process as the cleaning screen does; its result is what it threw, or null. */
    private fun startCleaning() = CoroutineScope(Dispatchers.IO).async {
        runCatching { koin.get<CleaningManager>().startCleanProcess() }.exceptionOrNull()
    }

    private fun cleaningResult(seconds: Int, process: Deferred<Throwable?>, stepMillis: Long = 100): Throwable? {
        waitUntil(seconds, stepMillis) { process.isCompleted }
        return runBlocking { process.await() }
    }

    @Test
    fun cleaningFlushesThenEndsAfterThreePumpOverRequests() {
        preferences.macAddress.set(unit.address)
        assertEquals(null, cleaningResult(30, startCleaning()))
        val flush = "[84,2,0,1]"; val pumping = "[51,1,1]"; val pumpOver = "[84,2,1,1]"; val getBlack = "[31,1,5]"
        assertEquals(
            listOf(flush, pumping, pumpOver, getBlack, pumping, pumpOver, getBlack, pumping, pumpOver), unit.requests
        )
        assertEquals("55", unit.table[black])          // 40, and each pump-over pumped the bowl into the tank
    }

    @Test
    fun cleaningEndsEarlyWhenTheBlackTankReads80OnAbortAndAfter200s() {
        preferences.macAddress.set(unit.address)
        unit.table[black] = "76"
        assertEquals(null, cleaningResult(20, startCleaning()))
        assertEquals(listOf("[84,2,0,1]", "[51,1,1]", "[84,2,1,1]", "[31,1,5]"), unit.requests)
        assertEquals("81", unit.table[black])

        // the user aborts after the next process's first pump-over
        unit.table[black] = "40"
        val process = startCleaning()
        waitUntil { unit.requests.count { it == "[84,2,1,1]" } == 2 }
        koin.get<CleaningManager>().abortCleanProcess()
        assertTrue(cleaningResult(5, process) is FirmwareAbortException)
        assertEquals(2, unit.requests.count { it == "[84,2,1,1]" })

        // a pump that stays busy: no pump-over, and the process gives up after 200 s
        unit.table[ProcessInfoGet.PUMPOVER_SUBSTATE.makeOperationParameter()] = "1"
        val start = SystemClock.uptimeMillis()
        assertTrue(cleaningResult(20, startCleaning(), stepMillis = 1000) is TimeoutCancellationException)
        assertTrue((SystemClock.uptimeMillis() - start) / 1000 in 200..202)    // in steps of 1 s
        assertEquals(2, unit.requests.count { it == "[84,2,1,1]" })
    }
}
