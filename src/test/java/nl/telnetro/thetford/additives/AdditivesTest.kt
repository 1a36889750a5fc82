package nl.telnetro.thetford.additives

import androidx.test.ext.junit.runners.AndroidJUnit4
import nl.telnetro.thetford.AppRun
import nl.telnetro.thetford.bluetooth.data.IndusInfoGet
import nl.telnetro.thetford.bluetooth.data.makeOperationParameter
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** J6: additives, opened from the dashboard's additives bars. */
@RunWith(AndroidJUnit4::class)
class AdditivesTest : AppRun() {
    @Test
    fun theAdditivesShowTheirLevelsAndWarnOfAMissingAndALowOne() {
        onboarded()
        tap("additives_touch_area")
        assertTrue(texts().toString(), texts().containsAll(listOf("Additives", "60%", "35%", "Black additive not present")))

        unit.table[IndusInfoGet.FLUSHADD_LEVEL.makeOperationParameter()] = "15"
        pull()
        assertTrue(texts().toString(), waitFor { "15%" in texts() && "Flush additive level critical\nBlack additive not present" in texts() })
    }
}
