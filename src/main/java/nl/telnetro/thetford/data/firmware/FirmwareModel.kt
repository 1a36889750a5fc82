/*
 * Holds one firmware release record as Moshi parses it from JSON, and lets it pass between Android
 * components as a Parcelable. The secondary constructor and writeToParcel work as a pair. Both
 * handle the fields in the same fixed order, store the module by its enum name and put the nested
 * file model last.
 */
package nl.telnetro.thetford.data.firmware

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import nl.telnetro.thetford.firmware.FirmwareFileModel
import nl.telnetro.thetford.firmware.FirmwareModule

@JsonClass(generateAdapter = true)
data class FirmwareModel(
    @Json(name = "id") val id: String,
    @Json(name = "version") val version: String,
    @Json(name = "semantic_version") val semanticVersion: String,
    @Json(name = "module") val module: FirmwareModule,
    @Json(name = "required") val required: Boolean,
    @Json(name = "file") val file: FirmwareFileModel
) : Parcelable {

    /**
     * Reads fields in exactly the order writeToParcel writes them. A null string fails at the !!,
     * and a module name that is not in FirmwareModule makes valueOf throw
     * IllegalArgumentException.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        FirmwareModule.valueOf(parcel.readString()!!),
        parcel.readInt() != 0,
        FirmwareFileModel.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(version)
        parcel.writeString(semanticVersion)
        parcel.writeString(module.name)
        parcel.writeInt(if (required) 1 else 0)
        file.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FirmwareModel> {
        override fun createFromParcel(parcel: Parcel): FirmwareModel {
            return FirmwareModel(parcel)
        }

        override fun newArray(size: Int): Array<FirmwareModel?> {
            return arrayOfNulls(size)
        }
    }
}
