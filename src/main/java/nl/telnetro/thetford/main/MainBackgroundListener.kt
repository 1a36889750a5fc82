/*
 * Switches syncing to match the app lifecycle. In the foreground it cancels all WorkManager work
 * and runs a self-repeating sync loop on the main thread. In the background it stops that loop and
 * enqueues a periodic BackgroundWorker that receives the stored MAC address. The loop waits 30 s
 * between runs, or 5 s while the error status is INDUS_CONNECTION_FAILED.
 */
package nl.telnetro.thetford.main

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.map
import androidx.work.Data
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import java.util.concurrent.TimeUnit
import nl.telnetro.thetford.background.BackgroundWorker
import nl.telnetro.thetford.ble.Manager
import nl.telnetro.thetford.bluetooth.C
import nl.telnetro.thetford.data.persistence.PreferenceService
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class MainBackgroundListener : LifecycleObserver, KoinComponent {

    private val uniqueName = "nl.thetfordbackground_ble_work"

    private val preferences: PreferenceService by inject()
    private val manager: Manager by inject()
    private val context: Context by inject()

    /**
     * This mapped LiveData updates only while observed. Otherwise it stays null, and the loop
     * keeps the normal period.
     */
    val bleErrorState = manager.errorStatus.map { it }

    private val period = 30_000L
    /**
     * 30_000 / 6 = 5_000 ms.
     */
    private val speedyPeriod = period / 6L
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Each run re-posts itself, so one post starts a loop that lasts until callbacks are removed.
     */
    private val runnable = object : Runnable {
        override fun run() {
            executeSync()
            if (connectionFailed()) {
                handler.postDelayed(this, speedyPeriod)
            } else {
                handler.postDelayed(this, period)
            }
        }
    }
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onAppInForeground() {
        // stop any background processing.
        cancelAllWork(context)
        scheduleSync()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onAppInBackground() {
        // Removes the pending loop run, so no handler-driven sync runs in the background.
        cancelSync()
        startBackgroundWorker(context)
    }

    private fun startBackgroundWorker(context: Context) {
        // REPLACE swaps any queued request for one built with the MAC address stored now. Before a
        // unit is paired there is no MAC address and nothing to schedule.
        if (preferences.macAddress.get() == null) return
        WorkManager.getInstance(context).enqueueUniquePeriodicWork(uniqueName, ExistingPeriodicWorkPolicy.REPLACE, createWorkRequest())
    }

    private fun cancelAllWork(context: Context) {
        // Cancels every work request of the app, not only the one under uniqueName.
        WorkManager.getInstance(context).cancelAllWork()
    }

    private fun createWorkRequest(): PeriodicWorkRequest {
        // The 15-minute repeat interval with a 10-minute flex lets each run fall in the last 10
        // minutes of its period.
        return PeriodicWorkRequestBuilder<BackgroundWorker>(15, TimeUnit.MINUTES, 10, TimeUnit.MINUTES)
            .setInputData(createInputData())
            .build()
    }

    /**
     * Create input data for your worker.
     */
    private fun createInputData(): Data {
        // Relies on startBackgroundWorker having checked that the MAC address is non-null.
        val macAddress = preferences.macAddress.get() as String

        val builder = Data.Builder()
        builder.putString(C.KEY_MAC_ADDRESS, macAddress)

        return builder.build()
    }

    private fun connectionFailed() =
        bleErrorState.value == MainActivityViewModel.BleErrorState.INDUS_CONNECTION_FAILED

    fun forceSync() {
        // Clearing first keeps a single loop. Posting again without it would start a second chain.
        handler.removeCallbacksAndMessages(null)
        scheduleSync()

    }
    private fun scheduleSync() {
        handler.post(runnable)
    }

    private fun executeSync() {
        manager.doDataSync()
    }

    private fun cancelSync() {
        handler.removeCallbacksAndMessages(null)
    }
}
