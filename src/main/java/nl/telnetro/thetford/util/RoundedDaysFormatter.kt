/*
 * Formats a number of days as a string. The string resource chosen depends on whether the rounded
 * value is above one, exactly one or below one, and on whether it is whole.
 */
package nl.telnetro.thetford.util

import android.content.Context
import nl.telnetro.thetford.R
import nl.telnetro.thetford.bluetooth.util.roundDownHalf

object RoundedDaysFormatter {

    fun formatAsDayString(value: Float, context: Context): String {
        val roundedVal = value.roundDownHalf()
        return if (roundedVal > 1) {
            // With a rounded value of 2.5, 2.5 % 1.0 is 0.5, so rounded_days_half is used. With
            // 3.0 the result is 0.0, so rounded_days is used.
            if (roundedVal % 1.0 == 0.0) {
                context.getString(R.string.rounded_days, roundedVal)
            } else {
                context.getString(R.string.rounded_days_half, roundedVal)
            }
        } else if (roundedVal == 1f) {
            context.getString(R.string.rounded_day_half, roundedVal)
        } else {
            if (roundedVal % 1.0 == 0.0) {
                context.getString(R.string.rounded_day, roundedVal)
            } else {
                context.getString(R.string.rounded_day_half, roundedVal)
            }
        }
    }
}
