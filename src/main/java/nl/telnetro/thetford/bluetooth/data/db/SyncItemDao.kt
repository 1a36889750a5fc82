/*
 * Keeps a queue of sync records. Unsynced rows are read, each is marked by its id with
 * setIsSynced, and deleteSynced then removes all marked rows together.
 */
package nl.telnetro.thetford.bluetooth.data.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import nl.telnetro.thetford.bluetooth.data.item.SyncItem

@Dao
abstract class SyncItemDao {
    /**
     * is_synced holds the Boolean as 0 or 1, so this returns the rows not yet marked.
     */
    @Query("SELECT * FROM sync_items WHERE is_synced is 0")
    abstract fun getAllNotSynced(): List<SyncItem>

    @Insert
    abstract fun insert(syncItem: SyncItem): Long

    @Update
    abstract fun update(syncItem: SyncItem): Int

    @Query("UPDATE sync_items SET is_synced = 1 WHERE id = :id")
    abstract fun setIsSynced(id: Long)

    @Query("DELETE FROM sync_items")
    abstract fun deleteAll()

    @Query("DELETE FROM sync_items WHERE is_synced = 1")
    abstract fun deleteSynced()
}
