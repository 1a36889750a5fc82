/*
 * Schedules background work with WorkManager: two unique periodic jobs, UglyDailyWorker every 24
 * hours and UglyTwiceDailyWorker every 12 hours, plus one-off chains that run a sync worker and
 * then log workers. Small factory functions build each request. Sync workers get
 * preferences.macAddress as input, and log workers wait for a connected network. In a chain, each
 * step starts only after the one before it succeeds.
 */
package nl.telnetro.thetford.util

import android.content.Context
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import java.util.concurrent.TimeUnit
import nl.telnetro.thetford.bluetooth.C
import nl.telnetro.thetford.bluetooth.sync.worker.DailySyncWorker
import nl.telnetro.thetford.bluetooth.sync.worker.InfoGetSyncWorker
import nl.telnetro.thetford.bluetooth.sync.worker.SyncAllWorker
import nl.telnetro.thetford.data.persistence.PreferenceService
import nl.telnetro.thetford.logs.LocationLogWorker
import nl.telnetro.thetford.logs.SystemLogWorker
import nl.telnetro.thetford.logs.UglyDailyWorker
import nl.telnetro.thetford.logs.UglyTwiceDailyWorker

/**
 * Enqueuing again under the same unique name makes WorkManager compare the new request with the
 * job already queued under that name.
 */
private const val uniqueDailyName = "nl.thetford_daily_work"
private const val uniqueTwiceDailyName = "nl.thetford_twice_daily_work"

fun scheduleSystemLogWork(context: Context) {
    scheduleDailyWork(context)
    scheduleTwiceDailyWork(context)
}

fun scheduleDailyWork(context: Context) {
    val workManager = WorkManager.getInstance(context)
    // KEEP leaves an existing job and its schedule alone and drops the new request, so calling
    // this on every start does not reset the 24-hour period.
    workManager.enqueueUniquePeriodicWork(
        uniqueDailyName,
        ExistingPeriodicWorkPolicy.KEEP,
        createDailyWorkRequest()
    )
}

fun createDailyWorkRequest(): PeriodicWorkRequest = PeriodicWorkRequest
    .Builder(
        UglyDailyWorker::class.java,
        24,
        TimeUnit.HOURS
    )
    .build()

fun scheduleTwiceDailyWork(context: Context) {
    val workManager = WorkManager.getInstance(context)
    // Same KEEP rule as the daily job, applied to the 12-hour job.
    workManager.enqueueUniquePeriodicWork(
        uniqueTwiceDailyName,
        ExistingPeriodicWorkPolicy.KEEP,
        createTwiceDailyWorkRequest()
    )
}

fun createTwiceDailyWorkRequest(): PeriodicWorkRequest = PeriodicWorkRequest
    .Builder(
        UglyTwiceDailyWorker::class.java,
        12,
        TimeUnit.HOURS
    )
    .build()

/**
 * Runs InfoGetSyncWorker without the 30-minute delay, then SystemLogWorker, then LocationLogWorker
 * with indusErrorCode. If one step fails, the later steps do not run.
 */
fun runTwiceDailyWorker(context: Context, preferences: PreferenceService, indusErrorCode: Int) {
    WorkManager.getInstance(context)
        .beginWith(createOneTimeTwiceDailyRequest(preferences, false))
        .then(createSystemLogRequest())
        .then(createOneTimeLocationLogRequest(indusErrorCode))
        .enqueue()
}

/**
 * SyncAllWorker starts after 5 seconds, and the system log follows once a network is connected.
 */
fun runSyncAllWorker(preferences: PreferenceService, context: Context) {
    WorkManager.getInstance(context)
        .beginWith(createSyncAllWorkRequest(preferences))
        .then(createSystemLogRequest())
        .enqueue()
}

fun createOneTimeDailyWorkRequest(preferences: PreferenceService): OneTimeWorkRequest =
    OneTimeWorkRequest
        .Builder(DailySyncWorker::class.java)
        .setInitialDelay(2, TimeUnit.MINUTES)
        .setInputData(createInputData(preferences))
        .build()

fun createSyncAllWorkRequest(preferences: PreferenceService): OneTimeWorkRequest =
    OneTimeWorkRequest
        .Builder(SyncAllWorker::class.java)
        .setInitialDelay(5, TimeUnit.SECONDS)
        .setInputData(createInputData(preferences))
        .build()

/**
 * Defaults to the delayed form, so InfoGetSyncWorker starts 30 minutes after it is enqueued.
 */
fun createOneTimeTwiceDailyRequest(preferences: PreferenceService): OneTimeWorkRequest =
    createOneTimeTwiceDailyRequest(preferences, true)

fun createOneTimeTwiceDailyRequest(preferences: PreferenceService, withDelay: Boolean): OneTimeWorkRequest =
    OneTimeWorkRequest
        .Builder(InfoGetSyncWorker::class.java)
        .setInputData(createInputData(preferences))
        .apply {
            // When withDelay is false, no initial delay is set and the worker may run as soon as
            // it is enqueued.
            if (withDelay) {
                setInitialDelay(30, TimeUnit.MINUTES)
            }
        }
        .build()

fun createSystemLogRequest(): OneTimeWorkRequest = OneTimeWorkRequest
    .Builder(SystemLogWorker::class.java)
    .setConstraints(createNetworkConstraints())
    .build()

fun createOneTimeLocationLogRequest(indusErrorCode: Int): OneTimeWorkRequest = OneTimeWorkRequest
    .Builder(LocationLogWorker::class.java)
    .setConstraints(createNetworkConstraints())
    .setInputData(createIndusErrorInputData(indusErrorCode))
    .build()

/**
 * CONNECTED accepts any working network, metered or not.
 */
fun createNetworkConstraints(): Constraints = Constraints.Builder()
    .setRequiredNetworkType(NetworkType.CONNECTED)
    .build()

/**
 * The value is read when the request is built, so later preference changes do not reach a worker
 * that is already enqueued.
 */
fun createInputData(preferences: PreferenceService): Data = Data.Builder()
    .putString(C.KEY_MAC_ADDRESS, preferences.macAddress.get())
    .build()

fun createIndusErrorInputData(indusErrorCode: Int): Data = Data.Builder()
    .putInt(C.KEY_ERROR_CODE, indusErrorCode)
    .build()
