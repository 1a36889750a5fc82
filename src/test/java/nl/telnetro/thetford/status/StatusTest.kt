/*
 * Drives the status screen through the app harness. After onboarding it opens the Status entry in
 * the drawer and checks the voltage, temperature, serial and version texts. It then changes the
 * unit's voltage reading and pulls again to see the screen follow. Last, it opens the cleaning and
 * storage screens from their buttons.
 */
package nl.telnetro.thetford.status

import androidx.test.ext.junit.runners.AndroidJUnit4
import nl.telnetro.thetford.AppRun
import nl.telnetro.thetford.bluetooth.data.IndusInfoGet
import nl.telnetro.thetford.bluetooth.data.makeOperationParameter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** J7: the status screen, from the drawer. */
@RunWith(AndroidJUnit4::class)
class StatusTest : AppRun() {
    @Test
    fun theStatusShowsVoltageTemperatureSerialAndVersionsAndOpensCleaningAndStorage() {
        onboarded()
        up()
        tap("Status")
        assertTrue(texts().toString(), texts().containsAll(listOf("12.6 V", "21.5 °C", "Serial number: TLTU2304170042",
            "Software version: 1.4.2", "Hardware version: 2.1")))

        // Readings are kept as strings keyed by operation parameter, and the check below expects
        // 11840 to show as 11.8 V.
        unit.table[IndusInfoGet.TLTU_VOLTAGE.makeOperationParameter()] = "11840"
        pull()
        // The check waits rather than asserting at once, because the new reading reaches the
        // screen only after the pull completes.
        assertTrue(waitFor { "11.8 V" in texts() })
        tap("cleaning_message_button")
        assertEquals("Cleaning", activity.supportActionBar!!.title)
        // Back returns to the status screen, whose storage button is tapped next.
        back()
        tap("storage_message_button")
        assertEquals("Storage", activity.supportActionBar!!.title)
    }
}
