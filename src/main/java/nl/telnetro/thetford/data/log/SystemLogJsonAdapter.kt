/*
 * Converts SystemLog objects to and from JSON objects with the keys serial_number, read_at and
 * values, using Moshi string adapters. fromJson matches each key against a precomputed options
 * table, keeps each value in a local, and skips unknown keys. It builds SystemLog only after the
 * object closes. read_at is required and must not be null, while the other two fields may be null
 * or absent. toJson writes all three keys in a fixed order.
 */
package nl.telnetro.thetford.data.log

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SystemLogJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SystemLog>() {
  /**
   * The indices of these names must match the when branches in fromJson (0 serial_number, 1
   * read_at, 2 values), so reorder both together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("serial_number",
      "read_at", "values")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "serial_number")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "read_at")

  override fun toString(): String = buildString(31) {
    append("GeneratedJsonAdapter(").append("SystemLog").append(')') }

  override fun fromJson(reader: JsonReader): SystemLog {
    var serial_number: String? = null
    var read_at: String? = null
    var values: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> serial_number = nullableStringAdapter.fromJson(reader)
        // An explicit JSON null for read_at fails here with unexpectedNull; a key that is absent
        // is caught later by missingProperty.
        1 -> read_at = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("read_at", "read_at", reader)
        2 -> values = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If a key appears twice, the last value read wins, because each branch simply overwrites its
    // local.
    return SystemLog(
        serial_number = serial_number,
        read_at = read_at ?: throw Util.missingProperty("read_at", "read_at", reader),
        values = values
    )
  }

  override fun toJson(writer: JsonWriter, value_: SystemLog?) {
    if (value_ == null) {
      // A top-level null is rejected here, so callers writing nullable values must wrap the
      // adapter with nullSafe().
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("serial_number")
    nullableStringAdapter.toJson(writer, value_.serial_number)
    writer.name("read_at")
    stringAdapter.toJson(writer, value_.read_at)
    writer.name("values")
    nullableStringAdapter.toJson(writer, value_.values)
    writer.endObject()
  }
}
