/*
 * With an error code set in the unit's table and a current CRTU version, onboards the app. The
 * test dismisses the unit's warning dialog and finds the same error card on the dashboard and on
 * the Status screen. More info then opens a screen titled with the level, showing the code,
 * message and solution.
 */
package nl.telnetro.thetford.error

import androidx.test.ext.junit.runners.AndroidJUnit4
import nl.telnetro.thetford.AppRun
import nl.telnetro.thetford.bluetooth.data.IndusInfoGet
import nl.telnetro.thetford.bluetooth.data.SystemInfoGet
import nl.telnetro.thetford.bluetooth.data.makeOperationParameter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** J8: the unit's error on the dashboard's and the status screen's error card, and its detail. */
@RunWith(AndroidJUnit4::class)
class ErrorDetailTest : AppRun() {
    @Test
    fun theErrorCardShowsLevelAndCodeAndMoreInfoOpensItsSolution() {
        unit.table[IndusInfoGet.ERROR_WARNING_1.makeOperationParameter()] = "5010200"
        unit.table[SystemInfoGet.CRTU_SOFTWARE.makeOperationParameter()] = "1.2.0"  // no update dialog
        onboarded()
        assertTrue(waitFor { "OK" in texts() })
        tap("OK")                          // the unit's warning dialog
        // The card shows the level, the code with its message, and a More info link.
        val card = listOf("Warning", "[5010200] The unit reports a warning.", "More info")
        assertTrue(texts().toString(), texts().containsAll(card))
        // The same card must also appear on the Status screen.
        up()
        tap("Status")
        assertTrue(texts().toString(), waitFor { texts().containsAll(card) })

        tap("More info")
        // The detail screen takes the error level as its title.
        assertEquals("Warning", activity.supportActionBar!!.title)
        assertTrue(texts().toString(), texts().containsAll(listOf("[5010200] The unit reports a warning.",
            "Check the tanks and the additive levels. The warning clears once the cause is solved.")))
    }
}
