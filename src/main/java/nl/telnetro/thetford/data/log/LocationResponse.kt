/*
 * Empty Moshi type with no properties for JSON to fill.
 */
package nl.telnetro.thetford.data.log

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class LocationResponse
