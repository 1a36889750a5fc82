/*
 * Nested address and coordinates. Its JSON keys use the property names, and every field may be
 * null.
 */
package nl.telnetro.thetford.data.log

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ServiceLocation(
    val latitude: Double?,
    val longitude: Double?,
    val address: String?,
    val zip_code: String?,
    val city: String?,
    val country: String?,
)
