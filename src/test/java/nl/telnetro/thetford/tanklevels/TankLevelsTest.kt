/*
 * Opens the tank-level screen from the dashboard's touch area and checks the fresh-water
 * percentage and days left with no warnings. It then sets a low fresh-water level and a high
 * black-water level and pulls. Finally it waits for both warnings and for the button that finds
 * discharge locations.
 */
package nl.telnetro.thetford.tanklevels

import androidx.test.ext.junit.runners.AndroidJUnit4
import nl.telnetro.thetford.AppRun
import nl.telnetro.thetford.bluetooth.data.IndusInfoGet
import nl.telnetro.thetford.bluetooth.data.makeOperationParameter
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** J5: tank levels, opened from the dashboard's chart. */
@RunWith(AndroidJUnit4::class)
class TankLevelsTest : AppRun() {
    @Test
    fun theTankLevelsShowFreshAndDaysLeftAndWarnOfAFullBlackAndAnEmptyFreshTank() {
        onboarded()
        tap("tank_levels_touch_area")
        assertTrue(texts().toString(), texts().containsAll(listOf("Tank levels", "75%", "Days left", "2 days")))
        // With the starting levels, no warning section is shown.
        assertTrue("Warnings" !in texts())

        unit.table[IndusInfoGet.FRESH_WATER_LEVEL.makeOperationParameter()] = "10"
        unit.table[IndusInfoGet.BLACK_WATER_LEVEL.makeOperationParameter()] = "79"
        pull()
        // Both warnings share one text, black water first, separated by a newline.
        assertTrue(texts().toString(), waitFor { "10%" in texts() &&
            "The black water tank is almost full.\nThe fresh water tank is almost empty." in texts() })
        assertNotNull(find("find_discharge_locations_button"))
    }
}
