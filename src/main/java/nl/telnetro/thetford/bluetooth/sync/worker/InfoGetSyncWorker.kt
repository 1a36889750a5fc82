/*
 * Runs a WorkManager job that reads a device MAC address from its input data and suspends until
 * DataSyncManager's doIndusInfoGetSync for that device reports back through one of its two
 * callbacks.
 */
package nl.telnetro.thetford.bluetooth.sync.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import kotlin.coroutines.resume
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import nl.telnetro.thetford.bluetooth.C
import nl.telnetro.thetford.bluetooth.sync.DataSyncManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class InfoGetSyncWorker(context: Context, params: WorkerParameters) :
    CoroutineWorker(context, params),
    KoinComponent {

    override suspend fun doWork(): Result = coroutineScope {
        val macAddress = inputData.getString(C.KEY_MAC_ADDRESS)
        // A missing address fails the job before any sync call is made.
        if (macAddress == null) {
            return@coroutineScope Result.failure()
        }
        // Bridges the callback based sync into this coroutine: 1 means the sync finished
        val doneSuccessfully = suspendCancellableCoroutine<Int> {
            dataSyncManager.doIndusInfoGetSync(
                macAddress,
                {
                    it.resume(1)
                },
                {
                    // Cancelling the continuation makes the suspended call throw, so this error
                    // path ends doWork by exception and does not reach the result check.
                    it.cancel(Exception("DataSyncManager.doIndusInfoGetSync exception occurred"))
                }
            )
        }
        if (doneSuccessfully == 1) {
            Result.success()
        } else {
            Result.failure()
        }
    }

    /**
     * Resolved lazily through Koin when doWork first reads it.
     */
    private val dataSyncManager: DataSyncManager by inject()
}
