/*
 * Maps an ErrorLevel to a colour resolved from the given context.
 */
package nl.telnetro.thetford.util

import android.content.Context
import androidx.core.content.ContextCompat
import nl.telnetro.thetford.R
import nl.telnetro.thetford.bluetooth.util.ErrorLevel

object IndusErrorCodesUtil {
    /**
     * A null level, or any level other than ERROR and WARNING, gets the primary text colour.
     */
    fun getErrorLevelColor(context: Context, level: ErrorLevel?): Int = when (level) {
        ErrorLevel.ERROR -> ContextCompat.getColor(context, R.color.error_red)
        ErrorLevel.WARNING -> ContextCompat.getColor(context, R.color.warning_orange)
        else -> ContextCompat.getColor(context, R.color.primaryTextColor)
    }
}
