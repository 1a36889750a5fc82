/*
 * Names the five firmware modules, each mapped by Moshi to a lowercase JSON name.
 */
package nl.telnetro.thetford.firmware

import com.squareup.moshi.Json

enum class FirmwareModule {
    @Json(name = "tltu")
    TLTU,
    @Json(name = "tnku")
    TNKU,
    @Json(name = "crtu")
    CRTU,
    @Json(name = "btle")
    BTLE,
    @Json(name = "fwlu")
    FWLU
}
