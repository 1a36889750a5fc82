/*
 * Reads and writes the numeric rows in value_items, one per base and item pair. They can be read
 * as LiveData or Flow queries that update, or with a single blocking read.
 */
package nl.telnetro.thetford.bluetooth.data.db

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow
import nl.telnetro.thetford.bluetooth.data.item.ValueItem

@Dao
abstract class ValueItemDao {

    /**
     * created is stored as ISO text, so this sorts by that text.
     */
    @Query("SELECT * FROM value_items ORDER BY created ASC")
    abstract fun getAll(): LiveData<List<ValueItem>>

    @Query("SELECT * FROM value_items WHERE base_id = :base AND item_id = :item")
    abstract fun getItem(base: Int, item: Int): LiveData<ValueItem>

    /**
     * Room runs this query again on each change to value_items, and it emits null while no row
     * matches.
     */
    @Query("SELECT * FROM value_items WHERE base_id = :base AND item_id = :item")
    abstract fun getItemFlow(base: Int, item: Int): Flow<ValueItem?>

    @Query("SELECT * FROM value_items WHERE base_id = :base AND item_id = :item")
    abstract fun getValueItem(base: Int, item: Int): ValueItem?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(item: ValueItem): Long

    @Query("DELETE FROM value_items")
    abstract fun deleteAll()
}
