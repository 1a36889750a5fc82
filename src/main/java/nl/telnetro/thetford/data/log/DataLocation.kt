/*
 * Location record that Moshi maps to JSON. The serial number and coordinates may be null, but date
 * must always be present.
 */
package nl.telnetro.thetford.data.log

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DataLocation(
    @Json(name = "indus_serial_number") val indus_serial_number: String?,
    @Json(name = "latitude") val latitude: Double?,
    @Json(name = "longitude") val longitude: Double?,
    @Json(name = "date") val date: String,
)
