/*
 * Reads and writes the text-valued rows in string_items, which are keyed by the base and item
 * pair. The LiveData and Flow queries emit again each time Room sees the table change, while
 * getStringItem reads only once.
 */
package nl.telnetro.thetford.bluetooth.data.db

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow
import nl.telnetro.thetford.bluetooth.data.item.StringItem

@Dao
abstract class StringItemDao {
    @Query("SELECT * FROM string_items ORDER BY created ASC")
    abstract fun getAll(): LiveData<List<StringItem>>

    /**
     * The primary key on base_id and item_id means this matches at most one row.
     */
    @Query("SELECT * FROM string_items WHERE base_id = :base AND item_id = :item")
    abstract fun getItem(base: Int, item: Int): LiveData<StringItem>

    /**
     * Emits null while no row matches.
     */
    @Query("SELECT * FROM string_items WHERE base_id = :base AND item_id = :item")
    abstract fun getItemFlow(base: Int, item: Int): Flow<StringItem?>

    /**
     * This is a blocking call; Room rejects it on the main thread. It returns null when no row
     * matches.
     */
    @Query("SELECT * FROM string_items WHERE base_id = :base AND item_id = :item")
    abstract fun getStringItem(base: Int, item: Int): StringItem?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(item: StringItem): Long

    /**
     * Clears every row, so observers of getAll then receive an empty list.
     */
    @Query("DELETE FROM string_items")
    abstract fun deleteAll()
}
