/*
 * Converts DataLocation to and from a JSON object with Moshi. The constructor fetches the delegate
 * adapters from the given Moshi once. fromJson matches each key to an index, collects the values
 * in locals and builds the object at the end. toJson writes the four keys in a fixed order.
 */
package nl.telnetro.thetford.data.log

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DataLocationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DataLocation>() {
    /**
     * selectName returns a key's position in this list, so reordering the names must be matched by
     * the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("indus_serial_number",
        "latitude", "longitude", "date")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "indus_serial_number")

    /**
     * javaObjectType asks for the boxed Double, so a JSON null can come back as null instead of
     * failing as a primitive.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "latitude")

    /**
     * This has the same String type as nullableStringAdapter. Its null result is rejected in
     * fromJson, which makes date non-null.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "date")

    override fun toString(): String = "GeneratedJsonAdapter(DataLocation)"

    override fun fromJson(reader: JsonReader): DataLocation {
        reader.beginObject()
        // Locals start as null, so a key that never appears leaves its optional field null. With
        // duplicate keys, the last value wins.
        var indus_serial_number: String? = null
        var latitude: Double? = null
        var longitude: Double? = null
        var date: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> indus_serial_number = nullableStringAdapter.fromJson(reader)
                1 -> latitude = nullableDoubleAdapter.fromJson(reader)
                2 -> longitude = nullableDoubleAdapter.fromJson(reader)
                // An explicit "date": null throws here. A missing date key throws later, when the
                // object is built.
                3 -> date = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("date", "date", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes a whole nested object or array, so unknown keys of any
                    // shape are ignored.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"latitude":1.5,"date":"d","x":[1]} gives a null serial number, latitude
        // 1.5, null longitude and date "d".
        return DataLocation(
            indus_serial_number = indus_serial_number,
            latitude = latitude,
            longitude = longitude,
            date = date ?: throw Util.missingProperty("date", "date", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: DataLocation?) {
        if (value_ == null) {
            // Null input is refused, so callers that need to write null must wrap this adapter.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Null fields go through the nullable adapters. Whether their keys appear depends on the
        // writer's null-serialising setting.
        writer.name("indus_serial_number")
        nullableStringAdapter.toJson(writer, value_.indus_serial_number)
        writer.name("latitude")
        nullableDoubleAdapter.toJson(writer, value_.latitude)
        writer.name("longitude")
        nullableDoubleAdapter.toJson(writer, value_.longitude)
        writer.name("date")
        stringAdapter.toJson(writer, value_.date)
        writer.endObject()
    }
}
