/*
 * Converts the time types in the Room entities to ISO-8601 text and back, keeping an offset
 * date-time's offset in the stored string. Room calls these static methods through the converters
 * registered on the database.
 */
package nl.telnetro.thetford.bluetooth.data.db

import android.annotation.SuppressLint
import android.text.TextUtils
import androidx.room.TypeConverter
import kotlin.jvm.JvmStatic
import org.threeten.bp.LocalDate
import org.threeten.bp.OffsetDateTime
import org.threeten.bp.format.DateTimeFormatter

@SuppressLint("NewApi")
object RoomTypeConverter {
    private val formatter = DateTimeFormatter.ISO_OFFSET_DATE_TIME
    private val formatterDate = DateTimeFormatter.ISO_DATE

    @TypeConverter
    @JvmStatic
    fun toOffsetDateTime(value: String?): OffsetDateTime? {
        // Null and empty strings both read back as null, but text that does not parse throws,
        // unlike toLocalDate.
        return if (TextUtils.isEmpty(value)) {
            null
        } else formatter.parse(value) { accessor -> OffsetDateTime.from(accessor) }
    }

    @TypeConverter
    @JvmStatic
    fun fromOffsetDateTime(date: OffsetDateTime?): String? {
        return date?.format(formatter)
    }

    @TypeConverter
    @JvmStatic
    fun toLocalDate(value: String?): LocalDate? {
        if (TextUtils.isEmpty(value)) {
            return null
        }

        // Any parse failure becomes null here instead of an exception.
        return try {
            formatterDate.parse(value) { accessor -> LocalDate.from(accessor) }
        } catch (e: Exception) {
            null
        }
    }

    @TypeConverter
    @JvmStatic
    fun fromLocalDate(date: LocalDate?): String? {
        // ISO_DATE writes only the date, because a LocalDate has no offset to add.
        return date?.format(formatterDate)
    }
}
