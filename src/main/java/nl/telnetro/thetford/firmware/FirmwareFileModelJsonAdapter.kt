/*
 * A Moshi adapter that maps FirmwareFileModel to and from a JSON object with the string keys
 * file_name, file_path and absolute_url. fromJson collects each key into a local, skips unknown
 * keys, and builds the model only after the object closes. So a JSON null and a missing key both
 * end in a Moshi data exception that names the property and the key. toJson writes the three keys
 * in a fixed order and rejects a null model.
 */
package nl.telnetro.thetford.firmware

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.io.IOException

class FirmwareFileModelJsonAdapter(moshi: Moshi) : JsonAdapter<FirmwareFileModel>() {
    /**
     * selectName returns the index in this list: 0 for file_name, 1 for file_path, 2 for
     * absolute_url, and -1 for any other name. The when branches depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "file_name",
        "file_path",
        "absolute_url"
    )
    /**
     * One String adapter serves all three properties, and "fileName" only labels it in Moshi's
     * messages.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "fileName"
    )

    override fun toString(): String {
        // The 39 only sizes the builder. The result is GeneratedJsonAdapter(FirmwareFileModel).
        return StringBuilder(39).append("GeneratedJsonAdapter(").append("FirmwareFileModel")
            .append(')').toString()
    }

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): FirmwareFileModel {
        // A local that is still null after the loop means its key never appeared. If a key
        // repeats, its last value wins.
        var fileName: String? = null
        var filePath: String? = null
        var absoluteUrl: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null fails at once rather than being treated as absent.
                0 -> fileName = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("fileName", "file_name", reader)
                1 -> filePath = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("filePath", "file_path", reader)
                2 -> absoluteUrl = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("absoluteUrl", "absolute_url", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the name and its value must be consumed, or the next value would be
                    // read as a name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"file_name":"a","file_path":"b"} reaches here with absoluteUrl null and
        // throws missingProperty for absolute_url.
        return FirmwareFileModel(
            fileName = fileName ?: throw Util.missingProperty("fileName", "file_name", reader),
            filePath = filePath ?: throw Util.missingProperty("filePath", "file_path", reader),
            absoluteUrl = absoluteUrl ?: throw Util.missingProperty("absoluteUrl", "absolute_url", reader)
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: FirmwareFileModel?) {
        // A null model throws, and nullSafe() is the way to write one.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("file_name")
        stringAdapter.toJson(writer, value.fileName)
        writer.name("file_path")
        stringAdapter.toJson(writer, value.filePath)
        writer.name("absolute_url")
        stringAdapter.toJson(writer, value.absoluteUrl)
        writer.endObject()
    }
}
