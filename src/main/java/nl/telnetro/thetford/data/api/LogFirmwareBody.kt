/*
 * Holds one firmware update report for logFirmwareUpdate, with every field required and mapped to
 * a snake_case JSON key, converted by LogFirmwareBodyJsonAdapter.
 */
package nl.telnetro.thetford.data.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.threeten.bp.OffsetDateTime

@JsonClass(generateAdapter = true)
data class LogFirmwareBody(
    @Json(name = "serial_number") val serialNumber: String,
    @Json(name = "module") val module: String,
    @Json(name = "initial_version") val initialVersion: String,
    @Json(name = "upgraded_version") val upgradedVersion: String,
    @Json(name = "status") val status: LogFirmwareStatus,
    @Json(name = "started_at") val startedAt: OffsetDateTime,
    @Json(name = "finished_at") val finishedAt: OffsetDateTime
)
