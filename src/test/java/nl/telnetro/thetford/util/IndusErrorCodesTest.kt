/*
 * Checks the error-code lookup against the app's string and colour resources. A known code yields
 * its own text, solution and level, some codes share another code's text, and code 0 and unknown
 * codes fall back. Each expected value is read from resources through the same context, so the
 * test pins which resource a code maps to rather than the wording.
 */
package nl.telnetro.thetford.util

import android.app.Application
import androidx.core.content.ContextCompat
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import nl.telnetro.thetford.R
import nl.telnetro.thetford.bluetooth.util.ErrorLevel
import nl.telnetro.thetford.bluetooth.util.indusErrorCodes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class IndusErrorCodesTest {
    /**
     * A plain Application is configured, so the lookups use the app's resources without running
     * the app's own start-up.
     */
    private val context: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun aCodeGivesItsTextSolutionLevelAndColour() {
        assertEquals(context.getString(R.string.indus_error_code_2060000), indusErrorCodes.getErrorCode(context, 2060000))
        assertEquals(context.getString(R.string.indus_error_code_2060000_solution), indusErrorCodes.getErrorCodeSolution(context, 2060000))
        // The level is looked up from the code alone, without a context.
        assertEquals(ErrorLevel.INFO, indusErrorCodes.getErrorLevel(2060000))
        assertEquals(ErrorLevel.WARNING, indusErrorCodes.getErrorLevel(5010200))
        assertEquals(ErrorLevel.ERROR, indusErrorCodes.getErrorLevel(8020100))
        assertEquals(context.getString(R.string.dashboard_warning), indusErrorCodes.getErrorLevelMessage(context, ErrorLevel.WARNING))
        // The colour comes from IndusErrorCodesUtil rather than from the lookup table.
        assertEquals(ContextCompat.getColor(context, R.color.error_red), IndusErrorCodesUtil.getErrorLevelColor(context, ErrorLevel.ERROR))
    }

    @Test
    fun sharedTextsFollowTheirCode() {
        // 2050300 shows the text of 2000300, and 5020000 shows the text of 5000000.
        assertEquals(context.getString(R.string.indus_error_code_2000300), indusErrorCodes.getErrorCode(context, 2050300))
        assertEquals(context.getString(R.string.indus_error_code_5000000), indusErrorCodes.getErrorCode(context, 5020000))
    }

    @Test
    fun noErrorAndUnknownCodes() {
        // Code 0 gives no text. An unknown code gets a generic text and no level.
        assertNull(indusErrorCodes.getErrorCode(context, 0))
        assertNull(indusErrorCodes.getErrorLevel(1234567))
        assertEquals(context.getString(R.string.indus_error_other), indusErrorCodes.getErrorCode(context, 1234567))
        // The solution for code 0 is the unknown-solution text.
        assertEquals(context.getString(R.string.indus_error_code_unknown_solution), indusErrorCodes.getErrorCodeSolution(context, 0))
        // A null level, which is what an unknown code gives, maps to the general error message and
        // the primary text colour.
        assertEquals(context.getString(R.string.dashboard_error), indusErrorCodes.getErrorLevelMessage(context, null))
        assertEquals(ContextCompat.getColor(context, R.color.primaryTextColor), IndusErrorCodesUtil.getErrorLevelColor(context, null))
    }
}
