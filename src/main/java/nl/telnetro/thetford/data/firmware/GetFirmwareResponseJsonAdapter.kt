/*
 * Converts GetFirmwareResponse to and from JSON with Moshi. It reads only the data key and passes
 * that value to a list adapter obtained from the given Moshi instance.
 */
package nl.telnetro.thetford.data.firmware

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class GetFirmwareResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<GetFirmwareResponse>() {
  /**
   * selectName returns 0 for data and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("data")

  private val listOfFirmwareModelAdapter: JsonAdapter<List<FirmwareModel>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, FirmwareModel::class.java),
      emptySet(), "data")

  override fun toString(): String = buildString(41) {
    append("GeneratedJsonAdapter(").append("GetFirmwareResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): GetFirmwareResponse {
    var data_: List<FirmwareModel>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null for data fails at once rather than counting as absent.
          data_ = listOfFirmwareModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_",
              "data", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An object without a data key throws after it is fully read. If data repeats, the last value
    // wins.
    return GetFirmwareResponse(
        data = data_ ?: throw Util.missingProperty("data_", "data", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: GetFirmwareResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Only the data key is written, so the output reads back through fromJson.
    writer.name("data")
    listOfFirmwareModelAdapter.toJson(writer, value_.data)
    writer.endObject()
  }
}
