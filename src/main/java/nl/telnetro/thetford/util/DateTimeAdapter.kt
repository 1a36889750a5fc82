package nl.telnetro.thetford.util

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import org.threeten.bp.OffsetDateTime
import org.threeten.bp.format.DateTimeFormatter

// Moshi adapter that reads and writes OffsetDateTime values in ISO offset date-time format.
class DateTimeAdapter {
    /**
     * Parsing requires an explicit offset, so a date-time without one fails in the formatter
     * instead of guessing a zone.
     */
    @FromJson
    fun fromJson(value: String): OffsetDateTime {
        return FORMATTER.parse(value, OffsetDateTime::from)
    }

    @ToJson
    fun toJson(value: OffsetDateTime): String {
        // Writes the value with its own offset, without converting to UTC.
        return FORMATTER.format(value)
    }

    companion object {
        private val FORMATTER = DateTimeFormatter.ISO_OFFSET_DATE_TIME
    }
}
