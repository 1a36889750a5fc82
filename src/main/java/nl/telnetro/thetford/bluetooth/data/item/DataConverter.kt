/*
 * Stores a list of SyncValue as one JSON text column and rebuilds the list on read. Null stays
 * null in both directions.
 */
package nl.telnetro.thetford.bluetooth.data.item

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class DataConverter {
    @TypeConverter
    fun fromSyncValueList(values: List<SyncValue>?): String? {
        return values?.let {
            // The TypeToken keeps the element type, so Gson builds SyncValue objects rather than
            // maps.
            Gson().toJson(values, object : TypeToken<List<SyncValue>>() {}.type)
        }
    }

    @TypeConverter
    fun toSyncValueList(valuesString: String?): List<SyncValue>? {
        return valuesString?.let {
            Gson().fromJson(valuesString, object : TypeToken<List<SyncValue>>() {}.type)
        }
    }
}
