/*
 * Outcome of a firmware update, serialized in lowercase through each @Json name.
 */
package nl.telnetro.thetford.data.api

import com.squareup.moshi.Json

enum class LogFirmwareStatus {
    @Json(name = "successful")
    SUCCESSFUL,
    @Json(name = "failed")
    FAILED,
    @Json(name = "cancelled")
    CANCELLED,
}
