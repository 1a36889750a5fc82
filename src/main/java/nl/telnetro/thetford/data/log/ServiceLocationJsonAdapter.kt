/*
 * Moshi adapter between ServiceLocation and a JSON object with six members: latitude, longitude,
 * address, zip_code, city and country. fromJson matches each member name against the options
 * table, decodes its value with the nullable Double or String adapter, and skips unknown members.
 * toJson writes the six properties in a fixed order. Whether null properties appear in the output
 * depends on the writer's serializeNulls setting.
 */
package nl.telnetro.thetford.data.log

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ServiceLocationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ServiceLocation>() {
    /**
     * The index order here must match the when branches in fromJson, from 0 for latitude to 5 for
     * country.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("latitude", "longitude",
        "address", "zip_code", "city", "country")

    /**
     * Because both adapters are nullable, a member set to JSON null leaves its property null, the
     * same as a missing member.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "latitude")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "address")

    override fun toString(): String = "GeneratedJsonAdapter(ServiceLocation)"

    override fun fromJson(reader: JsonReader): ServiceLocation {
        reader.beginObject()
        var latitude: Double? = null
        var longitude: Double? = null
        var address: String? = null
        var zip_code: String? = null
        var city: String? = null
        var country: String? = null
        // If a member appears twice, the later value overwrites the earlier one.
        while (reader.hasNext()) {
            // selectName returns -1 for a name that is not in options and leaves that name unread,
            // which is why the -1 branch calls skipName before skipValue.
            when (reader.selectName(options)) {
                0 -> latitude = nullableDoubleAdapter.fromJson(reader)
                1 -> longitude = nullableDoubleAdapter.fromJson(reader)
                2 -> address = nullableStringAdapter.fromJson(reader)
                3 -> zip_code = nullableStringAdapter.fromJson(reader)
                4 -> city = nullableStringAdapter.fromJson(reader)
                5 -> country = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // No member is required, so the empty object {} gives a ServiceLocation with all six
        // properties null.
        return ServiceLocation(
            latitude = latitude,
            longitude = longitude,
            address = address,
            zip_code = zip_code,
            city = city,
            country = country
        )
    }

    override fun toJson(writer: JsonWriter, value_: ServiceLocation?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("latitude")
        nullableDoubleAdapter.toJson(writer, value_.latitude)
        writer.name("longitude")
        nullableDoubleAdapter.toJson(writer, value_.longitude)
        writer.name("address")
        nullableStringAdapter.toJson(writer, value_.address)
        writer.name("zip_code")
        nullableStringAdapter.toJson(writer, value_.zip_code)
        writer.name("city")
        nullableStringAdapter.toJson(writer, value_.city)
        writer.name("country")
        nullableStringAdapter.toJson(writer, value_.country)
        writer.endObject()
    }
}
