/*
 * Runs the app through the AppRun harness against an IndusUnit. The tests edit the unit's table
 * before onboarding or before a pull refresh, then read the screen's texts and the BarChart's data
 * sets. Values arrive after the unit is read, so checks poll with waitFor.
 */
package nl.telnetro.thetford.dashboard

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.github.mikephil.charting.charts.BarChart
import nl.telnetro.thetford.AppRun
import nl.telnetro.thetford.R
import nl.telnetro.thetford.bluetooth.data.IndusInfoGet
import nl.telnetro.thetford.bluetooth.data.makeOperationParameter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** J4: the dashboard shows the unit's off-grid days, tank levels and additives. */
@RunWith(AndroidJUnit4::class)
class DashboardTest : AppRun() {
    /**
     * The data sets are in the order fresh, grey, black. data!! throws while the chart has no data
     * yet.
     */
    private fun bars() = (find("chart") as BarChart).data!!.dataSets

    @Test
    fun theDashboardShowsTheUnitsDaysTanksAdditivesAndFirmwareRowAndAPullRefreshesThem() {
        onboarded()
        // On failure, the message lists every text on screen.
        assertTrue(texts().toString(), waitFor { texts().containsAll(listOf("2 days", "You can stay off-grid for about 2 days.", "60%", "35%", "Not present", "Firmware update")) })
        assertEquals(listOf(75f, 30f, 40f), bars().map { it.entries[0].y })   // fresh, grey, black
        // At these levels, no discharge-locations control is shown.
        assertNull(find("find_discharge_locations"))

        // The new additive level reaches the screen only after a pull makes the dashboard read the
        // unit again.
        unit.table[IndusInfoGet.FLUSHADD_LEVEL.makeOperationParameter()] = "45"
        pull()
        assertTrue(waitFor { "45%" in texts() })
        tap("firmware_touch_area")               // the unit is connected: the firmware screen opens
        assertEquals(app.getString(R.string.firmware_updates_title), activity.supportActionBar!!.title)
    }

    @Test
    fun tanksPastTheirLimitsTurnRedAndOneDayLeftOffersDischargeLocations() {
        unit.table[IndusInfoGet.FRESH_WATER_LEVEL.makeOperationParameter()] = "10"   // below the warn level 20
        // Grey at 85 and black at 81 are past their limits, so together with fresh at 10 all three
        // bars turn red.
        unit.table[IndusInfoGet.GREY_WATER_LEVEL.makeOperationParameter()] = "85"
        unit.table[IndusInfoGet.BLACK_WATER_LEVEL.makeOperationParameter()] = "81"
        onboarded()
        val red = app.getColor(R.color.error_red)
        assertTrue(waitFor { bars().all { it.color == red } })
        assertNotNull(find("find_discharge_locations"))

        unit.table[IndusInfoGet.BLACK_WATER_LEVEL.makeOperationParameter()] = "80"   // at the limit: black again
        pull()
        // Only the black bar, index 2, is checked after the refresh.
        assertTrue(waitFor { bars()[2].color == app.getColor(R.color.indus_black) })
    }
}
