/*
 * Converts FirmwareModel to and from its JSON object form with Moshi, following the shape of a
 * Moshi-generated adapter. The constructor gets one delegate adapter per field type from the Moshi
 * instance it is given, and fromJson and toJson pass each field to its delegate. Reading gathers
 * values into nullable locals, accepts keys in any order and builds the model only after the
 * object closes. An explicit null or a missing key therefore fails through Moshi's Util error
 * helpers.
 */
package nl.telnetro.thetford.data.firmware

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.io.IOException

import nl.telnetro.thetford.firmware.FirmwareFileModel
import nl.telnetro.thetford.firmware.FirmwareModule

class FirmwareModelJsonAdapter(moshi: Moshi) : JsonAdapter<FirmwareModel>() {
    /**
     * The position of each name here is the index selectName returns in fromJson, so this order
     * must match the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "version",
        "semantic_version",
        "module",
        "required",
        "file"
    )
    /**
     * One String adapter serves id, version and semantic_version, and the field-name argument is
     * used only in Moshi's error reporting.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "id"
    )
    private val enumFirmwareModuleAdapter: JsonAdapter<FirmwareModule> = moshi.adapter(
        FirmwareModule::class.java,
        emptySet(),
        "module"
    )
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType,
        emptySet(),
        "required"
    )
    private val firmwareFileModelAdapter: JsonAdapter<FirmwareFileModel> = moshi.adapter(
        FirmwareFileModel::class.java,
        emptySet(),
        "file"
    )

    override fun toString(): String {
        return StringBuilder(35).append("GeneratedJsonAdapter(").append("FirmwareModel")
            .append(')').toString()
    }

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): FirmwareModel {
        var id: String? = null
        var version: String? = null
        var semanticVersion: String? = null
        var module: FirmwareModule? = null
        var required: Boolean? = null
        var file: FirmwareFileModel? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index of the matched name in options, or -1 for a key not in
            // the list.
            when (reader.selectName(options)) {
                // A JSON null for a known key throws here at once instead of being treated as
                // absent.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "id", "id", reader
                )
                1 -> version = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "version", "version", reader
                )
                2 -> semanticVersion = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "semanticVersion", "semantic_version", reader
                )
                3 -> module = enumFirmwareModuleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "module", "module", reader
                )
                4 -> required = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "required", "required", reader
                )
                5 -> file = firmwareFileModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "file_", "file", reader
                )
                -1 -> {
                    // Skipping both the name and its value ignores extra keys in the input instead
                    // of failing the parse.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // A key that never appeared leaves its local null. For example, JSON without "required"
        // throws missingProperty instead of defaulting to false.
        return FirmwareModel(
            id ?: throw Util.missingProperty("id", "id", reader),
            version ?: throw Util.missingProperty("version", "version", reader),
            semanticVersion ?: throw Util.missingProperty("semanticVersion", "semantic_version", reader),
            module ?: throw Util.missingProperty("module", "module", reader),
            required ?: throw Util.missingProperty("required", "required", reader),
            file ?: throw Util.missingProperty("file_", "file", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: FirmwareModel?) {
        // Null is rejected, so a caller that needs to write null must wrap this adapter with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes keys in a fixed order under the same JSON names fromJson reads, so the output
        // parses back through this adapter.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("version")
        stringAdapter.toJson(writer, value.version)
        writer.name("semantic_version")
        stringAdapter.toJson(writer, value.semanticVersion)
        writer.name("module")
        enumFirmwareModuleAdapter.toJson(writer, value.module)
        writer.name("required")
        booleanAdapter.toJson(writer, value.required)
        writer.name("file")
        firmwareFileModelAdapter.toJson(writer, value.file)
        writer.endObject()
    }
}
