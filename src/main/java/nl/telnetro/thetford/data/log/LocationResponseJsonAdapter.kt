/*
 * Moshi adapter for LocationResponse, which has no properties. Reading requires a JSON object,
 * consumes it and discards every member. Writing emits an empty object. Both directions reject
 * null, so nullable values need nullSafe().
 */
package nl.telnetro.thetford.data.log

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class LocationResponseJsonAdapter(
    @Suppress("UNUSED_PARAMETER") moshi: Moshi
) : JsonAdapter<LocationResponse>() {
    override fun toString(): String = "GeneratedJsonAdapter(LocationResponse)"

    override fun fromJson(reader: JsonReader): LocationResponse {
        // LocationResponse maps no fields: every name is skipped.
        reader.beginObject()
        while (reader.hasNext()) {
            reader.skipName()
            reader.skipValue()
        }
        reader.endObject()
        return LocationResponse()
    }

    override fun toJson(writer: JsonWriter, value_: LocationResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.endObject()
    }
}
