/*
 * Location record like DataLocation, plus an optional nested ServiceLocation. Only date is
 * required.
 */
package nl.telnetro.thetford.data.log

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DischargeLocation(
    @Json(name = "indus_serial_number") val indus_serial_number: String?,
    @Json(name = "latitude") val latitude: Double?,
    @Json(name = "longitude") val longitude: Double?,
    @Json(name = "date") val date: String,
    @Json(name = "service_location") val service_location: ServiceLocation?,
)
