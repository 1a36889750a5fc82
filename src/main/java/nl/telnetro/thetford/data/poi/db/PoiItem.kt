/*
 * Row of the poiItem table describing one point of interest, keyed by siteCode, so inserting a
 * known code replaces the old row; opening dates and url may be null.
 */
package nl.telnetro.thetford.data.poi.db

import androidx.room.Entity
import androidx.room.PrimaryKey
import org.threeten.bp.LocalDate

@Entity(tableName = "poiItem")
data class PoiItem(
    @PrimaryKey val siteCode: String,
    val locationName: String,
    val country: String,
    val city: String,
    val street: String,
    val postalCode: String,
    val phone: String,
    val latitude: Double,
    val longitude: Double,
    val openFrom: LocalDate?,
    val openTill: LocalDate?,
    val url: String?
)
