/*
 * Log record for Moshi. read_at must be present, while serial_number and values may be null.
 */
package nl.telnetro.thetford.data.log

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SystemLog(
    @Json(name = "serial_number") val serial_number: String?,
    @Json(name = "read_at") val read_at: String,
    @Json(name = "values") val values: String?,
)
