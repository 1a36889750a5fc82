/*
 * Drives the unit's screens from a launched app through the AppRun helpers. Settings read and
 * write the unit's values, the status screen opens the cleaning and storage pages, and a cleaning
 * run ends in its dialog. The firmware screen blocks back and can be aborted, the unit can be
 * relinked from the drawer, and push-notification and clickAction intents open pages.
 * onboardedPhone gets the app past onboarding and its start dialogs, and tests then read the
 * unit's table through [on] to see what the screens wrote.
 */
package nl.telnetro.thetford.main

import android.app.TimePickerDialog
import android.content.DialogInterface
import android.os.SystemClock
import android.view.MotionEvent
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.ext.junit.runners.AndroidJUnit4
import nl.telnetro.thetford.AppRun
import nl.telnetro.thetford.R
import nl.telnetro.thetford.bluetooth.data.AppParaGet
import nl.telnetro.thetford.bluetooth.data.ControlRequestGet
import nl.telnetro.thetford.bluetooth.data.IndusInfoGet
import nl.telnetro.thetford.bluetooth.data.Parameter
import nl.telnetro.thetford.bluetooth.data.SystemInfoGet
import nl.telnetro.thetford.bluetooth.data.makeOperationParameter
import nl.telnetro.thetford.data.persistence.PreferenceService
import nl.telnetro.thetford.onboarding.OnboardingStatus
import nl.telnetro.thetford.util.pronto.WebviewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import pronto.sdk.ProntoWebviewActivity

/** J10, J11, the J13 screen, J17's tap and the drawer's link-Indus: from the app's start, against the stand-ins. */
@RunWith(AndroidJUnit4::class)
class UnitScreensTest : AppRun() {
    private val preferences by lazy { PreferenceService(app) }

    /** A phone that went through onboarding with this unit before. */
    private fun onboardedPhone(newerFirmware: Boolean = false) {
        // By default the unit already reports crtu 1.2.0, so no firmware offer shows;
        // newerFirmware leaves the unit's older version so the offer appears.
        if (!newerFirmware) unit.table[SystemInfoGet.CRTU_SOFTWARE.makeOperationParameter()] = "1.2.0"
        alreadyAllowed()
        preferences.macAddress.set(unit.address)
        preferences.onboardingStatus.set(OnboardingStatus.COMPLETED)
        launch()
        // The waitFor result is not asserted; it only holds the test until the app-version offer
        // and, when asked for, the firmware offer have shown.
        waitFor { "Version 2.0.0 is available" in texts() && (!newerFirmware || "Firmware update available" in texts()) }
        if (newerFirmware) tap("Install")  // the newer firmware is offered
        tap("Later")                       // the newer app version is offered
    }

    /**
     * The unit's current value for [parameter], or null when its table has no entry.
     */
    private fun on(parameter: Parameter) = unit.table[parameter.makeOperationParameter()]
    private fun startedUrl() = shadowOf(activity).nextStartedActivity?.dataString

    /** Drags [bar]'s thumb to its end. */
    private fun slideToEnd(bar: android.view.View) {
        // A DOWN and an UP at the same time and at x = width, with no move between, put the thumb
        // straight at the end; settle() then lets the change go through.
        val time = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
            bar.dispatchTouchEvent(MotionEvent.obtain(time, time, it, bar.width.toFloat(), 10f, 0))
        }
        settle()
    }

    @Test
    fun settingsShowTheUnitsValuesAndWriteEachChangeToIt() {
        onboardedPhone()
        tap("Settings")
        assertTrue(texts().toString(), waitFor { texts().containsAll(listOf("07:00", "22:00", "Flush-fill with grey water", "Overflow protection")) })

        // The daytime end is set to 02:30 in the time picker and confirmed with its positive
        // button.
        tap("day_end")                     // a daytime end before its start: the period runs past midnight
        (ShadowDialog.getLatestDialog() as TimePickerDialog).apply { updateTime(2, 30) }
            .getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        tap("flushfill_allow_grey")
        tap("rinsing_pulse_freq")
        slideToEnd(find("flushwater_large_progress")!!)
        // The slider at its end writes 7000 for the large rinsing time, and the toggle writes 1
        // for grey-water flush-fill.
        assertTrue(waitFor { on(AppParaGet.FLUSHFILL_ALLOW_GREY) == "1" && on(AppParaGet.RINSING_LARGE_TIME) == "7000" })
        // Worked: from the 07:00 start to 02:30 the next day is 19 h 30 min, written as hour 19
        // and minute 30; the tapped pulse frequency lands as 3.
        assertEquals(listOf("19", "30", "3"), listOf(AppParaGet.DAYTIME_PERIOD_HOUR, AppParaGet.DAYTIME_PERIOD_MINUTE, AppParaGet.RINSING_PULSE_FREQ).map { on(it) })
        assertTrue(waitFor { "02:30" in texts() })
    }

    @Test
    fun settingsHideWhatTheUnitsSystemLacks() {
        // Both values are in the unit before launch, so the settings screen reads them on its
        // first load.
        unit.table[AppParaGet.SYSTEM_W__TANK_UNIT.makeOperationParameter()] = "0"
        unit.table[IndusInfoGet.FWLURELAY_ERROR.makeOperationParameter()] = "7"
        onboardedPhone()
        tap("Settings")
        assertTrue(waitFor { "22:00" in texts() })
        // Extra settle time so the screen has applied the unit's values before the hidden rows are
        // checked.
        settle(3000)
        assertTrue("Small flush water" in texts())
        assertFalse(texts().toString(), "Flush-fill with grey water" in texts() || "Overflow protection" in texts())
    }

    /**
     * Opens the cleaning page from the status screen and scrolls so the Start cleaning row is laid
     * out, since a RecyclerView only has views for positions near the visible range.
     */
    private fun openCleaning() {
        up()
        tap("Status")
        tap("cleaning_message_button")
        assertTrue(texts().containsAll(listOf("Cleaning", "Empty the black water tank at a discharge point.")))
        (find("epoxy_recycler_view") as RecyclerView).scrollToPosition(6)
        settle()
    }

    @Test
    fun cleaningAndStorageShowTheirStepsAndACleaningRunEndsWithItsDialog() {
        onboardedPhone()
        up()
        tap("Status")
        tap("storage_message_button")
        assertTrue(texts().containsAll(listOf("Storage", "Clean the unit first.")))
        back()
        back()
        openCleaning()
        tap("Start cleaning")
        // The cleaning run gets up to 60 s of waiting before its finished dialog.
        assertTrue(texts().toString(), waitFor(60) { "The cleaning run has finished." in texts() })
        // The run has written "1" for the large flushing request and left the black water level at
        // 55.
        assertEquals("1", on(ControlRequestGet.FLUSHING_LARGE_REQUEST))
        assertEquals("55", on(IndusInfoGet.BLACK_WATER_LEVEL))   // three pump-overs
        tap("OK")
        (find("epoxy_recycler_view") as RecyclerView).scrollToPosition(10)
        settle()
        tap("Buy cleaning products")
        assertEquals("https://www.company.example/en/webshop", startedUrl())
        // Only the scheme of the fab's address is checked.
        tap("fab")
        assertTrue(startedUrl()!!.startsWith("https://"))
    }

    @Test
    fun aCleaningRunTheUnitDoesNotAnswerShowsTheErrorDialog() {
        onboardedPhone()
        openCleaning()
        // With the flushing request's entry removed from the unit's table, the run ends in the
        // error dialog within 60 s.
        unit.table.remove(ControlRequestGet.FLUSHING_LARGE_REQUEST.makeOperationParameter())
        tap("Start cleaning")
        assertTrue(waitFor(60) { "Something went wrong. Please try again." in texts() })
    }

    @Test
    fun theOfferedFirmwareUpdateRunsFromItsScreenToFinishedAndBackIsBlockedMeanwhile() {
        onboardedPhone(newerFirmware = true)
        assertTrue(texts().toString(), waitFor { "Start" in texts() })
        tap("Start")
        assertTrue(waitFor { "Sending to the unit…" in texts() })
        // back() while sending shows the wait message instead of leaving the screen; Close
        // dismisses it and the update carries on.
        back()
        assertTrue("Wait until the firmware update has finished." in texts())
        tap("Close")
        assertTrue(texts().toString(), waitFor(120) { "The firmware update has finished." in texts() })
        // The unit then reports the offered 1.2.0, and the backend gets a firmware log.
        assertEquals("1.2.0", on(SystemInfoGet.CRTU_SOFTWARE))
        assertTrue(backend.firmwareLogs.toString(), waitFor { backend.firmwareLogs.isNotEmpty() })
        tap("Done")
        // Done leaves the firmware screen for the dashboard.
        assertTrue("Off-grid" in texts())
    }

    @Test
    fun abortingTheFirmwareUpdateAsksFirstThenStopsIt() {
        onboardedPhone(newerFirmware = true)
        assertTrue(waitFor { "Start" in texts() })
        tap("Start")
        assertTrue(waitFor { "Sending to the unit…" in texts() })
        tap("cancel_button")
        // cancel_button asks first; only Stop ends the update, after which the screen offers Start
        // again and the unit keeps 1.1.3.
        assertTrue("Stop the update?" in texts())
        tap("Stop")
        assertTrue(texts().toString(), waitFor(60) { "Start" in texts() })
        assertEquals("1.1.3", on(SystemInfoGet.CRTU_SOFTWARE))
    }

    @Test
    fun linkIndusFromTheDrawerConnectsTheUnitAgain() {
        onboardedPhone()
        up()
        tap("Link Indus")
        tap("Search")
        // The search and connection get up to 30 s.
        assertTrue(texts().toString(), waitFor(30) { "Connected to your Indus unit" in texts() })
        assertTrue(texts().toString(), waitFor { "Off-grid" in texts() })
    }

    @Test
    fun aPushNotificationsTapOpensItsPageAndLogsIt() {
        // send returns the message's extras as key-value pairs, which the launch intent then
        // carries.
        val message = pronto.send("device-1", "Winter is coming", "Prepare your unit", "https://api-host.example/news/1")
        preferences.macAddress.set(unit.address)
        preferences.onboardingStatus.set(OnboardingStatus.COMPLETED)
        launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!.apply { message.forEach { (k, v) -> putExtra(k, v) } })
        val page = shadowOf(activity).nextStartedActivity
        assertEquals(ProntoWebviewActivity::class.java.name, page.component!!.className)   // the SDK's path, before the app's
        // Builds the started page activity from that intent, so its WebView's last loaded address
        // can be read.
        val shown = Robolectric.buildActivity(ProntoWebviewActivity::class.java, page).setup().get()
        assertEquals("https://api-host.example/news/1", shadowOf(shown.findViewById<WebView>(R.id.webview)).lastLoadedUrl)
        // The opening is logged as a notification_opened record whose data holds the identifier
        // n1.
        assertTrue(waitFor { logs.decrypted().any { it.first == "notification_opened" && "\"notification_identifier\":\"n1\"" in it.second } })
        assertEquals(null, shadowOf(activity).nextStartedActivity)  // opened once
    }

    @Test
    fun aClickActionWithoutIdentifierOpensInTheAppsWebViewOnlyAsAWebAddress() {
        // Two cases: an https address loads in the app's WebView, while a file address loads
        // nothing and the activity finishes.
        for ((url, opens) in listOf("https://api-host.example/news/2" to true, "file:///data/data/nl.thetford/shared_prefs" to false)) {
            launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!.putExtra("clickAction", url))
            val page = shadowOf(activity).nextStartedActivity
            assertEquals(WebviewActivity::class.java.name, page.component!!.className)
            val shown = Robolectric.buildActivity(WebviewActivity::class.java, page).setup().get()
            // takeIf gives the address when it should open and null when not, so a file address
            // must leave lastLoadedUrl null.
            assertEquals(url.takeIf { opens }, shadowOf(shown.findViewById<WebView>(R.id.webview)).lastLoadedUrl)
            assertEquals(!opens, shown.isFinishing)
        }
    }
}
