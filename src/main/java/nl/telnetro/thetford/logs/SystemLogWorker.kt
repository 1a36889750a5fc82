/*
 * Uploads the stored sync items to the API as system logs tagged with the device serial number,
 * then deletes the items marked as synced. doWork reads the serial and all sync items from the
 * injected repos and joins each item's raw values into one string with getValues. Items with
 * values are posted one at a time, and each post is awaited before the next starts. An item is
 * marked synced only after a successful post or when it has no values. A failed post leaves its
 * item unsynced, so deleteSynced keeps it, and the worker still returns success.
 */
package nl.telnetro.thetford.logs

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import kotlinx.coroutines.coroutineScope
import nl.telnetro.thetford.bluetooth.data.StringItemRepo
import nl.telnetro.thetford.bluetooth.data.SyncItemRepo
import nl.telnetro.thetford.bluetooth.data.item.SyncItem
import nl.telnetro.thetford.data.api.ApiClient
import nl.telnetro.thetford.data.log.SystemLog
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

class SystemLogWorker(
    val context: Context,
    params: WorkerParameters
) :
    CoroutineWorker(context, params), KoinComponent {

    private val apiClient: ApiClient by inject()
    private val syncItemRepo: SyncItemRepo by inject()
    private val stringItemRepo: StringItemRepo by inject()

    override suspend fun doWork(): Result {
        coroutineScope {
            val serial = stringItemRepo.getSerialNumber()
            val items = syncItemRepo.allSyncItems
            for (item in items) {
                val values = getValues(item)
                if (values.isNotEmpty()) {
                    val systemLog = SystemLog(serial, item.created.toString(), values)
                    try {
                        // await suspends until the post finishes; if it throws, the marking below
                        // is skipped and the item stays stored.
                        apiClient.postSystemLog(systemLog).await()
                        Timber.i("Success posting system log: $systemLog")
                        item.isSynced = true
                        syncItemRepo.setIsSynced(item)
                    } catch (e: Exception) {
                        Timber.e("Error posting system log: $e")
                    }
                } else {
                    // Empty system log, mark as synced so we can delete it
                    item.isSynced = true
                    syncItemRepo.setIsSynced(item)
                }
            }
            // Runs after the loop, so only items flagged synced are removed and items whose post
            // failed remain.
            syncItemRepo.deleteSynced()
        }
        return Result.success()
    }

    /**
     * Concatenates raw values with no separator, e.g. "A1" and "B2" give "A1B2"; an item with no
     * values yields "", which doWork treats as empty.
     */
    private fun getValues(syncItem: SyncItem): String {
        val sb = StringBuilder()
        for (syncItemValue in syncItem.values) {
            sb.append(syncItemValue.rawValue)
        }
        return sb.toString()
    }
}
