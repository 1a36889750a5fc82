/*
 * Converts LogFirmwareBody to and from JSON with Moshi's streaming reader and writer, mapping each
 * property to its snake_case key. The constructor fetches delegate adapters for String,
 * LogFirmwareStatus and OffsetDateTime from the given Moshi once, and both directions reuse them.
 * Reading collects each field into a nullable local and skips unknown keys. It builds the object
 * only after the closing brace, and fails if any field was null or absent. Writing emits all seven
 * keys in a fixed order.
 */
package nl.telnetro.thetford.data.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import org.threeten.bp.OffsetDateTime

class LogFirmwareBodyJsonAdapter(moshi: Moshi) : JsonAdapter<LogFirmwareBody>() {
    /**
     * selectName returns the index of a key in this list, so the order must match the when
     * branches in fromJson, from serial_number as 0 to finished_at as 6.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("serial_number", "module",
            "initial_version", "upgraded_version", "status", "started_at", "finished_at")

    /**
     * One String adapter serves all four string fields, and the last argument only names the field
     * in error messages.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "serialNumber")
    private val logFirmwareStatusAdapter: JsonAdapter<LogFirmwareStatus> =
            moshi.adapter(LogFirmwareStatus::class.java, emptySet(), "status")
    /**
     * started_at and finished_at share this adapter, and construction throws if the Moshi instance
     * has no OffsetDateTime adapter registered.
     */
    private val offsetDateTimeAdapter: JsonAdapter<OffsetDateTime> =
            moshi.adapter(OffsetDateTime::class.java, emptySet(), "startedAt")

    /**
     * The capacity of 37 is the exact length of the result: 21 + 15 + 1 characters.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("LogFirmwareBody").append(')')
    }

    override fun fromJson(reader: JsonReader): LogFirmwareBody {
        var serialNumber: String? = null
        var module: String? = null
        var initialVersion: String? = null
        var upgradedVersion: String? = null
        var status: LogFirmwareStatus? = null
        var startedAt: OffsetDateTime? = null
        var finishedAt: OffsetDateTime? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A JSON null for a known key throws at once with both the property and JSON names,
            // and a repeated key simply overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> serialNumber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("serialNumber",
                        "serial_number", reader)
                1 -> module = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("module", "module", reader)
                2 -> initialVersion = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("initialVersion",
                        "initial_version", reader)
                3 -> upgradedVersion = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("upgradedVersion",
                        "upgraded_version", reader)
                4 -> status = logFirmwareStatusAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
                        "status", reader)
                5 -> startedAt = offsetDateTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startedAt",
                        "started_at", reader)
                6 -> finishedAt = offsetDateTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("finishedAt",
                        "finished_at", reader)
                -1 -> {
                    // An unknown key makes selectName return -1, and its name and value are both
                    // consumed so the loop stays aligned on the next name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared leaves its local null, so a payload without finished_at fails
        // here with missingProperty instead of producing a partial object.
        return LogFirmwareBody(
                serialNumber = serialNumber ?: throw Util.missingProperty("serialNumber", "serial_number",
                        reader),
                module = module ?: throw Util.missingProperty("module", "module", reader),
                initialVersion = initialVersion ?: throw Util.missingProperty("initialVersion", "initial_version",
                        reader),
                upgradedVersion = upgradedVersion ?: throw Util.missingProperty("upgradedVersion", "upgraded_version",
                        reader),
                status = status ?: throw Util.missingProperty("status", "status", reader),
                startedAt = startedAt ?: throw Util.missingProperty("startedAt", "started_at", reader),
                finishedAt = finishedAt ?: throw Util.missingProperty("finishedAt", "finished_at", reader)
        )
    }

    /**
     * A null value is rejected here, and wrapping the adapter with nullSafe() writes JSON null
     * instead.
     */
    override fun toJson(writer: JsonWriter, value_: LogFirmwareBody?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("serial_number")
        stringAdapter.toJson(writer, value_.serialNumber)
        writer.name("module")
        stringAdapter.toJson(writer, value_.module)
        writer.name("initial_version")
        stringAdapter.toJson(writer, value_.initialVersion)
        writer.name("upgraded_version")
        stringAdapter.toJson(writer, value_.upgradedVersion)
        writer.name("status")
        logFirmwareStatusAdapter.toJson(writer, value_.status)
        writer.name("started_at")
        offsetDateTimeAdapter.toJson(writer, value_.startedAt)
        writer.name("finished_at")
        offsetDateTimeAdapter.toJson(writer, value_.finishedAt)
        writer.endObject()
    }
}
