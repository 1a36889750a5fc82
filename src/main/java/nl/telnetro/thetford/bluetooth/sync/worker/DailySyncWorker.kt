/*
 * Runs a WorkManager job that takes a device MAC address from its input data and waits for
 * DataSyncManager's daily sync of that device, turning the sync's callbacks into the job's result.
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

class DailySyncWorker(context: Context, params: WorkerParameters) :
    CoroutineWorker(context, params),
    KoinComponent {
    override suspend fun doWork(): Result = coroutineScope {
        val macAddress = inputData.getString(C.KEY_MAC_ADDRESS)
        // Without an address no sync is started and the job fails at once.
        if (macAddress == null) {
            return@coroutineScope Result.failure()
        }
        // Bridges the callback based sync into this coroutine: 1 means the sync finished
        val doneSuccessfully = suspendCancellableCoroutine<Int> {
            dataSyncManager.doDailySync(
                macAddress,
                {
                    it.resume(1)
                },
                {
                    // Cancelling the continuation makes the suspended call throw, so this path
                    // ends doWork by exception and does not reach the check below.
                    it.cancel(Exception("DataSyncManager.doDailySync exception occurred"))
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
     * Fetched lazily from Koin the first time doWork uses it.
     */
    private val dataSyncManager: DataSyncManager by inject()
}
