/*
 * Runs a WorkManager job that syncs all data for the device given by its MAC address, turning
 * DataSyncManager's success and error callbacks into one suspend result.
 */
package nl.telnetro.thetford.bluetooth.sync.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import nl.telnetro.thetford.bluetooth.C
import nl.telnetro.thetford.bluetooth.sync.DataSyncManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class SyncAllWorker(
	appContext: Context,
	workerParams: WorkerParameters
) :
	CoroutineWorker(appContext, workerParams), KoinComponent {
	private val dataSyncManager: DataSyncManager by inject()
	
	override suspend fun doWork(): Result = coroutineScope {
		// get macAddress from inputData
		val macAddress = inputData.getString(C.KEY_MAC_ADDRESS) ?: return@coroutineScope Result.failure()
		
		// Create suspendCancellableCoroutine for sync all
		val result = suspendCancellableCoroutine<Int> { continuation ->
			dataSyncManager.doSyncAll(macAddress, {
				// Only this callback produces 1, which maps to success below.
				continuation.resume(1)
			}, {
				// Cancelling makes the suspension throw, so the when below is never reached on
				// error.
				continuation.cancel(Exception("DataSyncManager.SyncAllWorker exception occurred"))
			})
		}
		
		// create result from the result of the suspendCancellableCoroutine
		when (result) {
			1 -> Result.success()
			else -> Result.failure()
		}
	}
}
