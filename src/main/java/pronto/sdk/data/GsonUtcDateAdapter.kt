/*
 * A Gson serializer and deserializer for Date that share one pattern, with seconds and an offset
 * but no fractions.
 */
package pronto.sdk.data

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Reads ISO-8601 dates with any offset and writes them in UTC, e.g. 2024-05-01T10:00:00Z.
 */
class GsonUtcDateAdapter : JsonSerializer<Date>, JsonDeserializer<Date> {

    /**
     * A new formatter is built for each call because SimpleDateFormat is not thread-safe. XXX
     * reads Z or +02:00, and the UTC zone makes the output end in Z.
     */
    private fun format() = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US)
        .apply { timeZone = TimeZone.getTimeZone("UTC") }

    override fun serialize(src: Date, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
        JsonPrimitive(format().format(src))

    /**
     * Text that doesn't fit the pattern throws ParseException, e.g. 2024-05-01T10:00:00.123Z,
     * which has milliseconds.
     */
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Date =
        format().parse(json.asString)!!
}
