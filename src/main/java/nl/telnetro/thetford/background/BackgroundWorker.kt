/*
 * A WorkManager job that takes the device MAC address from its input data and runs one blocking
 * background check through the injected BackgroundBleManager. Stopping the job closes that
 * manager.
 */
package nl.telnetro.thetford.background

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import nl.telnetro.thetford.bluetooth.C
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

class BackgroundWorker(context: Context, params: WorkerParameters) : Worker(context, params), KoinComponent {

    private val backgroundManager: BackgroundBleManager by inject()

    override fun doWork(): Result {
        // With no MAC address, the job fails at once and no connection is tried.
        val macAddress = inputData.getString(C.KEY_MAC_ADDRESS)
            ?: return Result.failure()

        Timber.i("doWork")
        backgroundManager.doBackgroundWork(macAddress = macAddress)

        // Success is returned after the blocking call ends, whatever the device reported.
        return Result.success()
    }

    override fun onStopped() {
        super.onStopped()
        Timber.i("onStopped")
        backgroundManager.stopCloseAndCleanup()
    }
}
