/*
 * Drives the app's Bluetooth jobs end to end under Robolectric. Each test starts Koin with
 * bleComponentModule, grants the scan and connect permissions, enables the shadow adapter and
 * starts an IndusUnit, then reaches the scanner, Manager, operation manager, repositories and sync
 * workers through Koin. Results are checked on two sides: the unit's table and request log, and
 * the device database rows read back by raw SQL. Asynchronous work is awaited by waitUntil, which
 * advances the main looper while it polls, so posted LiveData values and Bluetooth callbacks get
 * to run.
 */
package nl.telnetro.thetford.bluetooth

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGattCharacteristic
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.work.ListenableWorker
import androidx.work.ListenableWorker.Result
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.workDataOf
import com.jakewharton.threetenabp.AndroidThreeTen
import java.time.Duration
import java.util.Collections
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import nl.telnetro.thetford.ble.Manager
import nl.telnetro.thetford.bluetooth.data.AppParaGet
import nl.telnetro.thetford.bluetooth.data.Base
import nl.telnetro.thetford.bluetooth.data.IndusInfoGet
import nl.telnetro.thetford.bluetooth.data.IndusParaGet
import nl.telnetro.thetford.bluetooth.data.OperationParameter
import nl.telnetro.thetford.bluetooth.data.Parameter
import nl.telnetro.thetford.bluetooth.data.StringItemRepo
import nl.telnetro.thetford.bluetooth.data.SyncItemRepo
import nl.telnetro.thetford.bluetooth.data.SystemInfoGet
import nl.telnetro.thetford.bluetooth.data.ValueItemRepo
import nl.telnetro.thetford.bluetooth.data.item.StringItem
import nl.telnetro.thetford.bluetooth.data.item.ValueItem
import nl.telnetro.thetford.bluetooth.data.db.ThetfordDeviceDatabase
import nl.telnetro.thetford.bluetooth.data.makeOperationParameter
import nl.telnetro.thetford.bluetooth.di.bleComponentModule
import nl.telnetro.thetford.bluetooth.operation.GetOperation
import nl.telnetro.thetford.bluetooth.operation.Operation
import nl.telnetro.thetford.bluetooth.sync.DataSyncManager
import nl.telnetro.thetford.bluetooth.sync.worker.DailySyncWorker
import nl.telnetro.thetford.bluetooth.sync.worker.InfoGetSyncWorker
import nl.telnetro.thetford.bluetooth.sync.worker.SyncAllWorker
import nl.telnetro.thetford.data.persistence.PreferenceService
import nl.telnetro.thetford.main.MainActivityViewModel.BleErrorState
import outside.IndusUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import no.nordicsemi.android.ble.data.Data
import no.nordicsemi.android.ble.data.DataStream
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.threeten.bp.OffsetDateTime

/**
 * The device jobs, through bleComponentModule as the app starts it, against the stand-in unit.
 */
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class BleJobsTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * JUnit builds a new test instance for each test method, so every test gets its own unit with
     * a fresh table and request log.
     */
    private val unit = IndusUnit()
    /**
     * Set in setUp, so tests may touch it only after setUp has run.
     */
    private lateinit var koin: Koin

    @Before
    fun setUp() {
        // Grants both Bluetooth runtime permissions on the shadow application, so the permission
        // checks in the scan and connect paths pass.
        shadowOf(app).grantPermissions(
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT
        )
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        // Loads the time-zone data that the org.threeten.bp types need; OffsetDateTime.now in the
        // clock test depends on it.
        AndroidThreeTen.init(app)
        // Koin refuses a second start while one is running, so each test's start must be matched
        // by stopKoin in tearDown.
        koin = startKoin { androidContext(app); modules(bleComponentModule) }.koin
        unit.start()
    }

    @After
    fun tearDown() {
        // Leaves no running Koin application, so the next test's startKoin can succeed.
        stopKoin()
    }

    /**
     * Polls done up to seconds * 10 times. Each round advances the main looper by 100 ms of its
     * own time and sleeps 5 ms of real time so background threads can progress. With the default
     * of 20 that is 200 rounds, moving the looper 20 s, and the final assert checks once more
     * before failing.
     */
    private fun waitUntil(seconds: Int = 20, done: () -> Boolean) {
        repeat(seconds * 10) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(5)
        }
        assertTrue("not done in $seconds s", done())
    }

    /** The worker's result, or null when it ended by an exception. */
    private inline fun <reified W : ListenableWorker> runWorker(mac: String?, seconds: Int = 20): Result? {
        // Builds the worker directly, bypassing any WorkManager queue, with the MAC under
        // C.KEY_MAC_ADDRESS. startWork returns a future, whose isDone is polled while the looper
        // is pumped.
        val future = TestListenableWorkerBuilder.from(app, W::class.java)
            .setInputData(workDataOf(C.KEY_MAC_ADDRESS to mac)).build().startWork()
        waitUntil(seconds) { future.isDone }
        // get rethrows when the work ended by an exception; runCatching turns that into the null
        // that tests compare against.
        return runCatching { future.get() }.getOrNull()
    }

    /**
     * Runs block on an IO thread and blocks until it returns, keeping the database calls off the
     * test's main thread.
     */
    private fun <T> io(block: () -> T): T = runBlocking(Dispatchers.IO) { block() }

    /**
     * Maps a Parameter constant to the OperationParameter (base, item) pair that keys both the
     * unit's table and the stored rows.
     */
    private fun key(parameter: Parameter) = parameter.makeOperationParameter()

    /** The value and string rows of the device database. */
    private fun storedItems(): Map<OperationParameter, String> = io {
        // Reads both tables in one UNION ALL query, keyed by (base_id, item_id). Values come back
        // through getString, so a stored value 40 compares as "40" with the unit's string table.
        // use closes the cursor.
        koin.get<ThetfordDeviceDatabase>().query(
            "SELECT base_id, item_id, value FROM value_items" +
                " UNION ALL SELECT base_id, item_id, value FROM string_items", null
        ).use { c ->
            buildMap { while (c.moveToNext()) put(OperationParameter(c.getInt(0), c.getInt(1)), c.getString(2)) }
        }
    }

    @Test
    fun scanFindsTheUnit() {
        val found = mutableListOf<String>()
        // Only the first callback, called with each scan result, is used; the other two are left
        // empty.
        koin.get<BleScanManager>().startScan({ found += it.address }, {}, {})
        waitUntil { found.isNotEmpty() }
        assertEquals(unit.address, found.first())
    }

    @Test
    fun setDefaultSettingsSetsTheUnitsClock() {
        // The Manager is built by hand with a Koin-supplied dependency, whose type is inferred
        // from the constructor, and a fresh PreferenceService.
        val manager = Manager(koin.get(), PreferenceService(app), app)
        var done = false
        manager.setDefaultSettings(unit.address, { done = true }, {})
        waitUntil { done }
        val now = OffsetDateTime.now()
        // The epoch written to the unit must fall in the 60 s before now, which allows for the
        // time between the write and this check.
        val epoch = unit.table.getValue(key(IndusParaGet.UTC_EPOCH_TIME)).toLong()
        assertTrue(epoch in now.toEpochSecond() - 60..now.toEpochSecond())
        // The timezone is stored as whole hours through integer division. For example, +02:00 is
        // 7200 s and gives "2", while +05:30 would truncate to "5".
        assertEquals("${now.offset.totalSeconds / 3600}", unit.table[key(IndusParaGet.TIMEZONE)])
        assertEquals("0", unit.table[key(IndusParaGet.AUTO_DAYLIGHT_SAVING)])

        // after clearCallback neither callback hears of the run that the closed connection ends
        var reported = false
        manager.setDefaultSettings(unit.address, { reported = true }, { reported = true })
        manager.clearCallback()
        manager.closeConnection()
        // The error state turning INDUS_CONNECTION_FAILED shows that the closed connection has
        // ended the run before the callbacks are checked.
        waitUntil { manager.errorStatus.value == BleErrorState.INDUS_CONNECTION_FAILED }
        assertFalse(reported || manager.isDeviceConnected())
    }

    @Test
    fun dataSyncFillsTheRepositories() {
        // doDataSync is given no address, so the unit's address is set in the preferences the
        // Manager is built with.
        val manager = Manager(koin.get(), PreferenceService(app).apply { macAddress.set(unit.address) }, app)
        val valueRepo = koin.get<ValueItemRepo>()
        // An observer makes each LiveData active so its value gets filled; the test reads .value
        // afterwards.
        val level = valueRepo.getValue(key(IndusInfoGet.BLACK_WATER_LEVEL)).apply { observeForever {} }
        val serial = koin.get<StringItemRepo>().getValue(key(SystemInfoGet.TLTU_SERIALNB))
            .apply { observeForever {} }
        val days = valueRepo.offGridTimeLiveData.apply { observeForever {} }
        val percentage = valueRepo.offGridPercentageLiveData.apply { observeForever {} }
        // Queues GET operations for the three black-tank inputs, the three grey-tank inputs and
        // the serial number.
        manager.updateSyncOperations(
            listOf(
                AppParaGet.BLACK_TANK_ERROR_LEVEL, IndusInfoGet.BLACK_WATER_LEVEL, AppParaGet.BLACK_TANK_VOLUME,
                AppParaGet.GREY_TANK_ERROR_LEVEL, IndusInfoGet.GREY_WATER_LEVEL, AppParaGet.GREY_TANK_VOLUME,
                SystemInfoGet.TLTU_SERIALNB,
            ).map { GetOperation(key(it)) }
        )
        manager.doDataSync()
        // black tank (80% - 40%) * 27 l / 5.4 = 2 days; with empty tanks grey is the shorter, 3.6 days
        waitUntil { serial.value != null && Math.abs((percentage.value ?: 0f) - 2f / 3.6f) < 0.001f }
        assertEquals("TLTU2304170042", serial.value?.value)
        assertEquals(2f, days.value!!, 0.001f)
        assertEquals(BleErrorState.OK, manager.errorStatus.value)

        // Changing the unit's level and syncing again must carry 58 into the same LiveData, so a
        // repeated sync rereads the unit rather than keeping the old value.
        unit.table[key(IndusInfoGet.BLACK_WATER_LEVEL)] = "58"
        manager.doDataSync()
        waitUntil { level.value?.value == 58 }
    }

    @Test
    fun updateValueWritesTheUnitAndTheRepository() {
        val repo = koin.get<ValueItemRepo>()
        val parameter = key(AppParaGet.RINSING_SMALL_TIME)
        val value = repo.getValue(parameter).apply { observeForever {} }
        // The write goes both to the unit at the address and to the repository; the test checks
        // each side.
        repo.updateValue(parameter, 12, unit.address)
        waitUntil { value.value?.value == 12 }
        assertEquals("12", unit.table[parameter])
    }

    @Test
    fun syncAllStoresEveryItemAndOneSnapshotThenWipeEmptiesTheTables() {
        // The worker must return success, not failure or the exception that runWorker turns into
        // null.
        assertEquals(Result.success(), runWorker<SyncAllWorker>(unit.address))
        val stored = storedItems()
        // sync-all reads the bases SYSTEM_INFO_GET, INDUS_INFO_GET and PROCESS_INFO_GET
        assertEquals(unit.table.filterKeys { it.base in listOf(1, 3, 5) }, stored)
        // One snapshot is stored, holding as many values as there are value and string rows.
        assertEquals(stored.size, io { koin.get<SyncItemRepo>().allSyncItems }.single().values.size)

        // The three deletes run on the IO thread, and the two checks below need all tables empty.
        io {
            koin.get<StringItemRepo>().deleteAll()
            koin.get<ValueItemRepo>().deleteAll()
            koin.get<SyncItemRepo>().deleteAll()
        }
        assertEquals(emptyMap<OperationParameter, String>(), storedItems())
        assertEquals(0, io { koin.get<SyncItemRepo>().allSyncItems }.size)
    }

    @Test
    fun dailyAndInfoSyncsStoreASnapshotOfTheirBases() {
        // The two workers run one after the other, and the snapshots are expected in that order:
        // daily holds bases 1 and 5, the info sync holds base 3.
        assertEquals(Result.success(), runWorker<DailySyncWorker>(unit.address))
        assertEquals(Result.success(), runWorker<InfoGetSyncWorker>(unit.address))
        val snapshots = io { koin.get<SyncItemRepo>().allSyncItems }
        assertEquals(listOf(setOf(1, 5), setOf(3)), snapshots.map { s -> s.values.map { it.base }.toSet() })
    }

    /** Records what the operation manager reports to its callbacks. */
    private open class Recorder : IndusBleOperationCallback {
        /**
         * A synchronized list, because callbacks may come from Bluetooth threads while the test
         * thread reads it. The entries are "written <operation>", "<item>=<value>",
         * "<base>:<count>" and "<name>=<value>"; every other callback is ignored.
         */
        val events: MutableList<String> = Collections.synchronizedList(mutableListOf())
        override fun onWritten(operation: Operation, value: ByteArray) {
            events += "written ${operation.stringValue()}"
        }
        override fun onValueItemReceived(valueItem: ValueItem) {
            events += "${valueItem.item}=${valueItem.value}"
        }
        override fun onCountReceived(base: Base, count: Int) {
            events += "$base:$count"
        }
        override fun onStringItemReceived(stringItem: StringItem) {
            events += "${stringItem.name}=${stringItem.value}"
        }
        override fun onRead(value: ByteArray) {}
        override fun onReadWriteFailure() {}
        override fun onNotifyParseError() {}
        override fun onConnectFailed() {}
        override fun onDeviceDisconnected() {}
        override fun onErrorReceived(changed: Boolean, valueItem: ValueItem) {}
    }

    @Test
    fun operationsQueuedWhileOneIsInFlightAreEachWrittenOnce() {
        val operationManager = koin.get<IndusBleOperationManager>()
        val recorder = Recorder()
        // The first execute connects and registers the recorder. The later execute calls pass
        // null, and the test relies on that leaving the recorder in place.
        operationManager.execute(unit.address, recorder)
        waitUntil { operationManager.isDeviceConnected() }
        // Each operation is added and executed while an earlier one may still be in flight; both
        // must be written exactly once, in queue order.
        operationManager.addOperation(GetOperation(key(IndusInfoGet.GREY_WATER_LEVEL)))
        operationManager.execute(unit.address, null)
        operationManager.addOperation(GetOperation(key(IndusInfoGet.BLACK_WATER_LEVEL)))
        operationManager.execute(unit.address, null)
        waitUntil { recorder.events.contains("5=40") }
        val written = recorder.events.filter { it.startsWith("written") }
        assertEquals(listOf("written [31,1,4]", "written [31,1,5]"), written)
    }

    @Test
    fun parserKeepsWholeRecordsAndDropsBrokenOnes() {
        val recorder = Recorder()
        val operationManager = koin.get<IndusBleOperationManager>()
        // Registers the recorder. The message is then fed straight into onNotificationReceived,
        // with no radio round trip, and a fresh characteristic with a random UUID is enough for
        // the call.
        operationManager.execute(unit.address, recorder)
        // several records in one message: a value, a COUNT_RESPONSE, a string, one missing a field
        val message = "[32,3,5,40,0][36,1,20][12,3,3,\"TLTU_SERIALNB\",\"S1\"][32,3,4,30][32,3,3,75,0]"
        val tx = BluetoothGattCharacteristic(UUID.randomUUID(), 0, 0)
        operationManager.onNotificationReceived(tx, Data(message.toByteArray()))
        // The events are checked right after the call, with no wait, so the callbacks fire on the
        // calling thread. The record missing a field yields no event, and the record after it is
        // still parsed.
        assertEquals(listOf("5=40", "INDUS_INFO_GET:20", "TLTU_SERIALNB=S1", "3=75"), recorder.events)
        // Storing happens later than the callbacks, so it is awaited. The count response leaves no
        // row.
        waitUntil {
            storedItems() == mapOf(
                OperationParameter(3, 5) to "40", OperationParameter(1, 3) to "S1", OperationParameter(3, 3) to "75"
            )
        }

        // a message split over notifications is complete at its trailing ']'
        val merger = IndusBleManager.IndusDataMerger()
        val merged = DataStream()
        // merge returns false while the stream lacks its closing ']', and true once the second
        // chunk (index 1) completes it.
        assertFalse(merger.merge(merged, "[32,3,5,".toByteArray(), 0))
        assertTrue(merger.merge(merged, "41,0]".toByteArray(), 1))
        assertEquals("[32,3,5,41,0]", String(merged.toByteArray()))
    }

    @Test
    fun syncFailsWithoutMacAndOnAnItemTheUnitDoesNotAnswer() {
        // A missing MAC gives a failure result, not an exception.
        assertEquals(Result.failure(), runWorker<SyncAllWorker>(null))
        var failed = false
        koin.get<DataSyncManager>().doSyncAll(null, {}, { failed = true })
        // Checked straight after the call, so with a null address doSyncAll reports failure before
        // it returns.
        assertTrue(failed)

        // the unit counts 19 items of INDUS_INFO_GET but has no item 0: the sync times out (30 s)
        val present = unit.table.remove(key(IndusInfoGet.TNKU_PRESENT))!!
        // 40 s of looper time outlasts the 30 s sync timeout; null means the worker ended by an
        // exception.
        assertEquals(null, runWorker<SyncAllWorker>(unit.address, seconds = 40))
        // The failed run leaves no snapshot.
        assertEquals(0, io { koin.get<SyncItemRepo>().allSyncItems }.size)

        // the next sync reads its own chunks, each item once, none left over from the failed one
        unit.table[key(IndusInfoGet.TNKU_PRESENT)] = present
        // Clears the request log so only the next sync's requests are counted.
        unit.requests.clear()
        assertEquals(Result.success(), runWorker<SyncAllWorker>(unit.address))
        // Keeps the requests whose third character is '1', as in the "[31,1,4]" written in the
        // queue test. Their count must equal the unit's items in bases 1, 3 and 5, so no item is
        // asked twice and no chunk is left over.
        val gets = unit.requests.filter { it[2] == '1' }
        assertEquals(unit.table.keys.count { it.base in listOf(1, 3, 5) }, gets.size)
        assertEquals(gets.size, io { koin.get<SyncItemRepo>().allSyncItems }.single().values.size)
    }

    @Test
    fun aSyncAskedForWhileOneRunsFailsAtOnceAndTheRunningOneEnds() {
        val sync = koin.get<DataSyncManager>()
        val heard = Collections.synchronizedList(mutableListOf<String>())
        // The sync-all starts first. The daily sync asked for while it runs must fail at once, so
        // its failure is heard before the sync-all ends.
        sync.doSyncAll(unit.address, { heard += "all done" }, { heard += "all failed" })
        sync.doDailySync(unit.address, { heard += "daily done" }, { heard += "daily failed" })
        waitUntil { heard.size == 2 }
        assertEquals(listOf("daily failed", "all done"), heard)
    }

    @Test
    fun aStorageErrorOnceStopsNoLaterInsertOrSync() {
        val database = koin.get<ThetfordDeviceDatabase>().openHelper.writableDatabase
        // A BEFORE INSERT trigger with RAISE(ABORT) makes matching inserts fail; the default
        // condition "1" makes every insert fail.
        fun failInsertsInto(table: String, condition: String = "1") = io {
            database.execSQL("CREATE TRIGGER fail_$table BEFORE INSERT ON $table WHEN $condition BEGIN SELECT RAISE(ABORT, 'storage error'); END")
        }
        val operationManager = koin.get<IndusBleOperationManager>()
        val tx = BluetoothGattCharacteristic(UUID.randomUUID(), 0, 0)
        // Only the insert of value 99 fails. The next notification must still be stored, so one
        // failed insert stops no later one.
        failInsertsInto("value_items", "NEW.value = 99")
        operationManager.onNotificationReceived(tx, Data("[32,3,5,99,0]".toByteArray()))
        operationManager.onNotificationReceived(tx, Data("[32,3,4,31,0]".toByteArray()))
        waitUntil { storedItems()[OperationParameter(3, 4)] == "31" }

        // With every snapshot insert failing, the worker ends by an exception. Once the trigger is
        // dropped, the next run succeeds and stores exactly one snapshot.
        failInsertsInto("sync_items")
        assertEquals(null, runWorker<InfoGetSyncWorker>(unit.address, seconds = 40))
        io { database.execSQL("DROP TRIGGER fail_sync_items") }
        assertEquals(Result.success(), runWorker<InfoGetSyncWorker>(unit.address))
        assertEquals(1, io { koin.get<SyncItemRepo>().allSyncItems }.size)
    }

    @Test
    fun anOperationQueuedWhenTheUnitDisconnectsRunsOnTheNextConnection() {
        val operationManager = koin.get<IndusBleOperationManager>()
        // On each disconnect the recorder queues a GET and calls execute; the answer can then
        // arrive only over a new connection.
        val recorder = object : Recorder() {
            override fun onDeviceDisconnected() {
                operationManager.addOperation(GetOperation(key(IndusInfoGet.BLACK_WATER_LEVEL)))
                operationManager.execute(unit.address, null)
            }
        }
        operationManager.execute(unit.address, recorder)
        waitUntil { operationManager.isDeviceConnected() }
        // Closing the connection triggers onDeviceDisconnected. The wait ends when the queued
        // GET's answer "5=40" comes back.
        operationManager.closeConnection()
        waitUntil { recorder.events.contains("5=40") }
    }
}
