/*
 * Pairs a base with its raw value inside a SyncItem; Gson, not Room, stores it.
 */
package nl.telnetro.thetford.bluetooth.data.item

import androidx.room.ColumnInfo

data class SyncValue(
    @ColumnInfo(name = "base_id") val base: Int,
    @ColumnInfo(name = "raw_value") val rawValue: String,
)
