/*
 * Converts DischargeLocation to and from a JSON object with Moshi. The delegate adapters,
 * including one for the nested ServiceLocation, are fetched once when the adapter is built.
 * fromJson reads keys by their index into locals, then builds the object. toJson writes the five
 * keys in the same order as the options list.
 */
package nl.telnetro.thetford.data.log

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DischargeLocationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DischargeLocation>() {
    /**
     * Each name's position is the index that selectName returns. The when branches in fromJson
     * depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("indus_serial_number",
        "latitude", "longitude", "date", "service_location")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "indus_serial_number")

    /**
     * Both latitude and longitude share this boxed-Double adapter, so either can be null.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "latitude")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "date")

    /**
     * The nested object is handed whole to the adapter Moshi provides for ServiceLocation, both
     * when reading and when writing.
     */
    private val nullableServiceLocationAdapter: JsonAdapter<ServiceLocation?> =
        moshi.adapter(ServiceLocation::class.java, emptySet(), "service_location")

    override fun toString(): String = "GeneratedJsonAdapter(DischargeLocation)"

    override fun fromJson(reader: JsonReader): DischargeLocation {
        reader.beginObject()
        var indus_serial_number: String? = null
        var latitude: Double? = null
        var longitude: Double? = null
        var date: String? = null
        // Every optional field stays null unless its key is read. With duplicate keys, the later
        // value replaces the earlier one.
        var service_location: ServiceLocation? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> indus_serial_number = nullableStringAdapter.fromJson(reader)
                1 -> latitude = nullableDoubleAdapter.fromJson(reader)
                2 -> longitude = nullableDoubleAdapter.fromJson(reader)
                // A date that is present but null fails here. An absent date fails when the object
                // is constructed.
                3 -> date = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("date", "date", reader)
                // A JSON null or a missing service_location both leave the field null.
                4 -> service_location = nullableServiceLocationAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys are skipped together with their full value, even nested ones.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"date":"d","service_location":null} yields all-null fields except date
        // "d".
        return DischargeLocation(
            indus_serial_number = indus_serial_number,
            latitude = latitude,
            longitude = longitude,
            date = date ?: throw Util.missingProperty("date", "date", reader),
            service_location = service_location
        )
    }

    override fun toJson(writer: JsonWriter, value_: DischargeLocation?) {
        // A null DischargeLocation is rejected outright instead of being written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("indus_serial_number")
        nullableStringAdapter.toJson(writer, value_.indus_serial_number)
        writer.name("latitude")
        nullableDoubleAdapter.toJson(writer, value_.latitude)
        writer.name("longitude")
        nullableDoubleAdapter.toJson(writer, value_.longitude)
        writer.name("date")
        stringAdapter.toJson(writer, value_.date)
        // This key comes last, so the nested object closes before endObject ends the outer one.
        writer.name("service_location")
        nullableServiceLocationAdapter.toJson(writer, value_.service_location)
        writer.endObject()
    }
}
