/*
 * Defines one row of value_items, holding an integer value and an error code for a base and item
 * pair. That pair is the composite primary key, and the row also keeps the raw value text and the
 * creation time.
 */
package nl.telnetro.thetford.bluetooth.data.item

import androidx.room.ColumnInfo
import androidx.room.Entity
import org.threeten.bp.OffsetDateTime

@Entity(tableName = "value_items", primaryKeys = ["base_id", "item_id"])
data class ValueItem(
    @ColumnInfo(name = "base_id") val base: Int,
    @ColumnInfo(name = "action") val action: Int,
    @ColumnInfo(name = "item_id") val item: Int,
    @ColumnInfo(name = "value") val value: Int,
    @ColumnInfo(name = "error") val error: Int,
    @ColumnInfo(name = "created") val created: OffsetDateTime,
    @ColumnInfo(name = "raw_value") val rawValue: String,
)
