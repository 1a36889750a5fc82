/*
 * Holds one firmware file entry that a Moshi-generated adapter decodes from JSON. Android
 * components can pass it to each other as a Parcelable.
 */
package nl.telnetro.thetford.firmware

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FirmwareFileModel(
    @Json(name = "file_name")
    val fileName: String,
    @Json(name = "file_path")
    val filePath: String,
    @Json(name = "absolute_url")
    val absoluteUrl: String
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<FirmwareFileModel> {
        override fun createFromParcel(parcel: Parcel): FirmwareFileModel {
            // Reads the three strings in the same order that writeToParcel writes them, so
            // reordering either side swaps the fields. A null read throws NullPointerException.
            return FirmwareFileModel(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<FirmwareFileModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(fileName)
        parcel.writeString(filePath)
        parcel.writeString(absoluteUrl)
    }
}
