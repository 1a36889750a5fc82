/*
 * Holds the firmware update list found under the JSON data key.
 */
package nl.telnetro.thetford.data.firmware

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetFirmwareResponse(
    @Json(name = "data") val data: List<FirmwareModel>
)
