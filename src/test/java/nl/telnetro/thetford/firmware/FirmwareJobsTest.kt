/*
 * Drives the firmware check, download, upload, install and abort end to end. Koin builds
 * FirmwareManager, FirmwareRepo, FirmwareBleManager and FirmwareUpdateViewModel over the network
 * and BLE modules. The unit answers BLE traffic from its table and keeps every uploaded block, and
 * the backend records each request and firmware log. Tests either call FirmwareManager's suspend
 * functions through [call] or drive the view model and poll with [waitUntil]. setUp must run
 * before any lookup, since appKoin is lateinit, and stopKoin after each test leaves the next setUp
 * free to start a fresh container.
 */
package nl.telnetro.thetford.firmware

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.os.Looper
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import java.io.File
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import nl.telnetro.thetford.R
import nl.telnetro.thetford.ble.Manager
import nl.telnetro.thetford.bluetooth.IndusBleOperationManager
import nl.telnetro.thetford.bluetooth.data.IndusInfoGet
import nl.telnetro.thetford.bluetooth.data.ProcessInfoGet
import nl.telnetro.thetford.bluetooth.data.SystemInfoGet
import nl.telnetro.thetford.bluetooth.data.makeOperationParameter
import nl.telnetro.thetford.bluetooth.di.bleComponentModule
import nl.telnetro.thetford.bluetooth.operation.GetOperation
import nl.telnetro.thetford.data.firmware.FirmwareRepo
import nl.telnetro.thetford.data.persistence.PreferenceService
import nl.telnetro.thetford.di.networkModule
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.Koin
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import outside.Backend
import outside.IndusUnit
import pronto.sdk.ProntoHarness

/**
 * The firmware jobs through FirmwareManager and FirmwareUpdateViewModel as Koin joins them, against
 * the stand-in unit and backend. Every delay and time-out runs on the main looper's clock
 * (kotlinx.coroutines.main.delay), which [waitUntil] moves on.
 */
@RunWith(AndroidJUnit4::class)
@Config(application = android.app.Application::class)
class FirmwareJobsTest : ProntoHarness() {
    /**
     * Built and registered on the harness's server with the test instance, before setUp runs;
     * tests read back its received requests and firmwareLogs.
     */
    private val backend = Backend(server).register()
    /**
     * Its table maps operation parameters to the string values the app reads and writes, so tests
     * edit it to shape answers and read it to check writes; blocks holds the uploaded data.
     */
    private val unit = IndusUnit()
    private lateinit var appKoin: Koin
    /**
     * Resolved from the current appKoin on each access, so it only works between setUp and
     * stopKoin; being a single, it is the same instance throughout one test.
     */
    private val firmwareManager get() = appKoin.get<FirmwareManager>()
    /**
     * True only for a stored true; an unset (null) preference counts as false.
     */
    private val available get() = appKoin.get<PreferenceService>().firmwareUpdateAvailable.get() == true

    @Before
    fun setUp() {
        // Sets the shipped Remote Config defaults, so remote config reads get those values without
        // a fetch.
        Firebase.remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
        // The adapter is switched on and both Bluetooth runtime permissions are granted before
        // Koin builds the BLE components.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        appKoin = startKoin {
            androidContext(app)
            // as di/ComponentModule and di/ViewModelModule join them
            modules(networkModule, bleComponentModule, module {
                single { PreferenceService(context = androidContext()) }
                single { Manager(operationManager = get(), preferences = get(), context = androidContext()) }
                single { FirmwareManager(firmwareRepo = get(), preferenceService = get(), firmwareBleManager = get()) }
                single { FirmwareRepo(application = androidApplication(), apiClient = get()) }
                single { FirmwareBleManager(operationManager = get(), preferences = get(), firmwareRepo = get()) }
                // A viewModel definition is factory-like, so each get<FirmwareUpdateViewModel>()
                // gives a new instance; tests fetch it once and keep it.
                viewModel { FirmwareUpdateViewModel(androidApplication(), get(), get(), get(), get()) }
            })
        }.koin
        // The stored address is set to the unit's before the unit starts, so it is in place for
        // the first firmware call.
        appKoin.get<PreferenceService>().macAddress.set(unit.address)
        unit.start()
    }

    @After
    fun stopKoinAfter() = stopKoin()

    /** Moves the clock on by 0.1 s at a time until [done], at most [seconds] of it. */
    private fun waitUntil(seconds: Int = 120, done: () -> Boolean) {
        // The condition is checked before each step, so one already true returns without moving
        // the clock; the default 120 s gives 1200 steps of 100 ms.
        repeat(seconds * 10) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            // The short real sleep gives work on the IO dispatcher time to run between clock
            // steps.
            Thread.sleep(10)
        }
        // After the last step the condition is checked once more, and failing it fails the test
        // with the limit in the message.
        assertTrue("not done in $seconds s", done())
    }

    /**
     * Runs the block on the IO dispatcher rather than the test thread: its delays wait on the main
     * looper's clock, which only moves while waitUntil idles it, so blocking the test thread on
     * the block would stall it.
     */
    private fun <T> call(block: suspend () -> T): T {
        val result = CoroutineScope(Dispatchers.IO).async { block() }
        waitUntil { result.isCompleted }
        // The deferred has completed by now, so await returns the value at once or rethrows the
        // block's exception to the caller.
        return runBlocking { result.await() }
    }

    /**
     * The unit's current value for [item], looked up by the item's operation parameter.
     */
    private fun version(item: SystemInfoGet) = unit.table[item.makeOperationParameter()]

    @Test
    fun checkOffersTheNewerFirmwareAndSetsThePreference() {
        // The unit reports crtu 1.1.3, and the one offer returned is crtu-1.2.0; the single
        // request to the backend carries every module's current version in one query string.
        assertEquals(listOf("crtu-1.2.0"), call { firmwareManager.checkForUpdate() }.map { it.id })
        assertTrue(available)
        assertTrue(backend.received.single().contains("tltu=1.4.2&tnku=1.2.0&crtu=1.1.3&btle=2.0.1&fwlu=1.0.4"))
    }

    @Test
    fun noUpdateWhenEveryModuleIsCurrentAndAModuleNotPresentIsNotAskedFor() {
        // With CRTU_PRESENT at "0" the check still sends the crtu key, but with an empty value,
        // and no offer comes back.
        unit.table[IndusInfoGet.CRTU_PRESENT.makeOperationParameter()] = "0"
        assertEquals(emptyList<Any>(), call { firmwareManager.checkForUpdate() })
        assertTrue(backend.received.last().contains("&crtu=&"))

        unit.table[IndusInfoGet.CRTU_PRESENT.makeOperationParameter()] = "1"
        // Present again and already at 1.2.0, the version offered before, the unit gets no offer
        // and the preference ends false.
        unit.table[SystemInfoGet.CRTU_SOFTWARE.makeOperationParameter()] = "1.2.0"
        assertEquals(emptyList<Any>(), call { firmwareManager.checkForUpdate() })
        assertFalse(available)
    }

    @Test
    fun aWholeUpdateChecksDownloadsUploadsInstallsAndLogs() {
        val viewModel = appKoin.get<FirmwareUpdateViewModel>()
        val progress = mutableListOf<Float>()
        // observeForever needs no lifecycle owner and records every emitted value, repeats
        // included; distinct() below drops the repeats.
        viewModel.uploadProgressFlow.observeForever { progress += it }
        viewModel.checkForUpdate()
        waitUntil { viewModel.firmwareUpdateList.isNotEmpty() }
        viewModel.startFirmwareUpdate()
        // an error record read while the unit installs (as the background check reads it) does not stop the install
        waitUntil { unit.table[ProcessInfoGet.SWUPDATE_SUBSTATE.makeOperationParameter()] == "1" }
        // Writes an error value into the unit and runs a single GetOperation for it on the shared
        // operation manager while the install substate is "1".
        unit.table[IndusInfoGet.ERROR_WARNING_1.makeOperationParameter()] = "2060000"
        appKoin.get<IndusBleOperationManager>().apply {
            addOperation(GetOperation(IndusInfoGet.ERROR_WARNING_1.makeOperationParameter()))
            execute(unit.address, null)
        }
        // currentStep() gives a pair whose second part is the step's status; the run is done once
        // that reaches COMPLETE.
        waitUntil { viewModel.currentStep()?.second == UpdateStatus.COMPLETE }

        // the downloaded image went over in 128-byte blocks, the progress growing with each (it
        // counts the 611 bytes as 4 whole blocks)
        val image = File(app.filesDir, "crtu-1.2.0.bin").readBytes()
        // Concatenating the blocks in list order must give the downloaded file byte for byte, so
        // both their order and their count matter.
        assertArrayEquals(image, unit.blocks.reduce(ByteArray::plus))
        // Worked: 611 bytes make 5 blocks of 128 (4 full ones plus 99 bytes). With 4 as the
        // divisor each block adds 0.25, so after the fifth block progress reads 5/4 = 1.25.
        assertEquals(listOf(0f, 0.25f, 0.5f, 0.75f, 1f, 1.25f), progress.distinct())
        assertEquals("1.2.0", version(SystemInfoGet.CRTU_SOFTWARE))
        val log = backend.firmwareLogs.single()
        // One log for the run, with the unit's serial, the module key, the version before and
        // after, and a successful status.
        assertEquals(listOf("CRTU2304170042", "crtu", "1.1.3", "1.2.0", "successful"),
            listOf("serial_number", "module", "initial_version", "upgraded_version", "status").map { log[it].asString })
        // A finished update clears the available preference.
        assertFalse(available)
    }

    @Test
    fun anInstallWhoseVersionDoesNotChangeFailsAndLogsFailed() {
        val update = call { firmwareManager.checkForUpdate() }.single()
        // This file, not the downloaded image, is what gets uploaded; the unit still reports 1.1.3
        // after installing it.
        val image = File(app.filesDir, "mislabelled.bin").apply { writeText("CRTU 1.1.3\nstand-in image\n") }
        call { firmwareManager.startFirmwareUpload(update, image) }
        // call rethrows the install's exception from await, and runCatching turns it into a value
        // to check.
        val failure = runCatching { call { firmwareManager.startFirmwareInstall(update) } }.exceptionOrNull()

        assertTrue("$failure", failure is UpgradeFailedException)
        assertEquals("1.1.3", version(SystemInfoGet.CRTU_SOFTWARE))
        val log = backend.firmwareLogs.single()
        // The failed log's upgraded_version is what the unit reports after the install, 1.1.3, not
        // the offered version.
        assertEquals(listOf("CRTU2304170042", "1.1.3", "failed"),
            listOf("serial_number", "upgraded_version", "status").map { log[it].asString })
    }

    @Test
    fun anAbortDuringUploadEndsCancelled() {
        val viewModel = appKoin.get<FirmwareUpdateViewModel>()
        // The view model gets the manager's result directly here, skipping its own check.
        viewModel.setFirmwareUpdate(call { firmwareManager.checkForUpdate() })
        viewModel.startFirmwareUpdate()
        // Waiting for the first block puts the abort in the middle of the upload.
        waitUntil { unit.blocks.isNotEmpty() }
        viewModel.abortInstall()
        waitUntil { viewModel.currentStep()?.second == UpdateStatus.WAITING }

        assertEquals("cancelled", backend.firmwareLogs.single()["status"].asString)
        // The full image goes over in 5 blocks, so fewer than 5 shows the upload stopped early.
        assertTrue(unit.blocks.size < 5)
        assertEquals("1.1.3", version(SystemInfoGet.CRTU_SOFTWARE))
    }

    @Test
    fun anAbortConfirmedAfterTheDownloadEndedLeavesTheStepToStartAgain() {
        val viewModel = appKoin.get<FirmwareUpdateViewModel>()
        viewModel.setFirmwareUpdate(call { firmwareManager.checkForUpdate() })
        // The flag is set before the update starts, so the download ends while the dialog counts
        // as shown.
        viewModel.isShowingAbortDialog = true
        viewModel.startFirmwareUpdate()
        // the download ends while the abort dialog shows, and the step waits for the dialog
        val size = javaClass.getResource("/backend/firmware/crtu-1.2.0.bin")!!.readBytes().size.toLong()
        waitUntil { File(app.filesDir, "crtu-1.2.0.bin").length() == size }
        // One more second of looper time with no condition, to show the step stays at DOWNLOADING
        // while the dialog flag is set.
        repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(10) }
        assertEquals(UpdateStatus.DOWNLOADING, viewModel.currentStep()?.second)
        viewModel.abortInstall()
        // The abort comes while the flag is still set, and only then is the flag cleared; the step
        // then returns to WAITING.
        viewModel.isShowingAbortDialog = false
        waitUntil { viewModel.currentStep()?.second == UpdateStatus.WAITING }
        assertTrue(viewModel.canNavigateAway())
        // No block reached the unit, since the upload never started.
        assertTrue(unit.blocks.isEmpty())
    }
}
