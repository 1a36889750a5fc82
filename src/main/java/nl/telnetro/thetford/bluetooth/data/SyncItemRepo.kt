package nl.telnetro.thetford.bluetooth.data

import nl.telnetro.thetford.bluetooth.data.db.SyncItemDao
import nl.telnetro.thetford.bluetooth.data.item.SyncItem

/**
 * The stored sync snapshots that still wait for upload. All calls block on the database.
 */
class SyncItemRepo(private val syncItemDao: SyncItemDao) {

    /**
     * Each access runs the query again and blocks. Keep the result rather than reading it twice.
     */
    val allSyncItems: List<SyncItem>
        get() = syncItemDao.getAllNotSynced()

    /**
     * Marks the item by id only; its other fields are not written.
     */
    fun setIsSynced(item: SyncItem) {
        syncItemDao.setIsSynced(item.id)
    }

    fun deleteSynced() {
        syncItemDao.deleteSynced()
    }

    fun deleteAll() {
        syncItemDao.deleteAll()
    }
}
