/*
 * Defines a queued sync record whose values list is stored as JSON text through DataConverter.
 */
package nl.telnetro.thetford.bluetooth.data.item

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import org.threeten.bp.OffsetDateTime

@Entity(tableName = "sync_items")
data class SyncItem(
    @ColumnInfo(name = "created") val created: OffsetDateTime,
    @ColumnInfo(name = "values") val values: MutableList<SyncValue>,
    @ColumnInfo(name = "is_synced") var isSynced: Boolean,
    ) {
    /**
     * This is declared outside the constructor, so equals, hashCode and copy ignore it, and 0 lets
     * Room assign the id.
     */
    @PrimaryKey(autoGenerate = true) var id: Long = 0
}
