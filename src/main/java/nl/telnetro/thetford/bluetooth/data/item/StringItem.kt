/*
 * Defines one row of string_items, holding the text value and raw value for a base and item pair.
 * That pair is the composite primary key, so inserting the same pair again replaces the row.
 */
package nl.telnetro.thetford.bluetooth.data.item

import androidx.room.ColumnInfo
import androidx.room.Entity
import org.threeten.bp.OffsetDateTime

@Entity(tableName = "string_items", primaryKeys = ["base_id", "item_id"])
data class StringItem(
    @ColumnInfo(name = "base_id") val base: Int,
    @ColumnInfo(name = "action") val action: Int,
    @ColumnInfo(name = "item_id") val item: Int,
    @ColumnInfo(name= "name") val name: String,
    @ColumnInfo(name = "value") val value: String,
    @ColumnInfo(name = "created") val created: OffsetDateTime,
    @ColumnInfo(name = "raw_value") val rawValue: String,
)
