/*
 * Checks how a fractional day count is shown: the count is rounded down to the nearest half before
 * formatting.
 */
package nl.telnetro.thetford.util

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class RoundedDaysFormatterTest {
    private val context: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun daysAreRoundedDownToHalves() {
        // 3.2 gives 3 days, and 2.7 gives 2.5 days.
        assertEquals("3 days", RoundedDaysFormatter.formatAsDayString(3.2f, context))
        assertEquals("2.5 days", RoundedDaysFormatter.formatAsDayString(2.7f, context))
        // 1.4 and 0.9 show one decimal and the singular "day", while 3 and 0 show neither.
        assertEquals("1.0 day", RoundedDaysFormatter.formatAsDayString(1.4f, context))
        assertEquals("0.5 day", RoundedDaysFormatter.formatAsDayString(0.9f, context))
        assertEquals("0 days", RoundedDaysFormatter.formatAsDayString(0.3f, context))
    }
}
