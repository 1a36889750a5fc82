/*
 * Starts the whole app through the helpers AppRun provides (launch, tap, back, up, grant, texts
 * and waitFor) and checks each screen by the texts it shows. The tests cover a first start, an
 * onboarded phone, and the onboarding flow through pairing and sync. They also cover the drawer
 * and tabs, the Bluetooth-off banner with a unit warning dialog, and a missing Nearby devices
 * permission. Preferences written before launch decide which screen the app opens on.
 */
package nl.telnetro.thetford.main

import android.bluetooth.BluetoothAdapter
import android.content.Intent
import androidx.test.ext.junit.runners.AndroidJUnit4
import nl.telnetro.thetford.AppRun
import nl.telnetro.thetford.bluetooth.data.IndusInfoGet
import nl.telnetro.thetford.bluetooth.data.SystemInfoGet
import nl.telnetro.thetford.bluetooth.data.makeOperationParameter
import nl.telnetro.thetford.data.persistence.PreferenceService
import nl.telnetro.thetford.onboarding.OnboardingStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** J1-J3 and J20: the app from its start, through MainActivity, against the stand-ins. */
@RunWith(AndroidJUnit4::class)
class AppStartTest : AppRun() {
    /**
     * Built on the same application context as the app, so values set here before launch are the
     * ones the app starts with, and values the app stores can be read back.
     */
    private val preferences by lazy { PreferenceService(app) }

    /**
     * nextStartedActivity takes the next started intent off the shadow's list, so each call sees a
     * new one, or null when none is left.
     */
    private fun startedUrl() = shadowOf(activity).nextStartedActivity?.dataString

    @Test
    fun aFirstStartShowsTheWelcomeAndAnOnboardedPhoneTheDashboard() {
        launch()
        // "1.9.1" is the app version, shown on the welcome screen and as "Version 1.9.1" in the
        // drawer.
        assertTrue(texts().containsAll(listOf("Welcome", "Get started", "1.9.1")))
        onboarded()
        assertTrue(texts().containsAll(listOf("Off-grid", "Tank levels", "Additives", "Dashboard", "Locations", "Settings")))
    }

    @Test
    fun onboardingStepsBackAndPairsTheUnitThenSyncsItAndEndsOnTheDashboard() {
        launch()
        tap("Later")                       // the newer app version is offered
        tap("Get started")
        assertTrue("How it works" in texts())
        // back() from the second step returns to the welcome screen rather than leaving the app.
        back()
        assertTrue("Welcome" in texts())
        tap("Get started")
        tap("Next")
        assertTrue("Location" in texts())
        tap("Next")
        tap("Search")
        grant()                            // Nearby devices
        assertTrue(waitFor { "Off-grid" in texts() })
        // Pairing through Search stores the unit's address and marks onboarding completed.
        assertEquals(unit.address, preferences.macAddress.get())
        assertEquals(OnboardingStatus.COMPLETED, preferences.onboardingStatus.get())
        assertTrue("sync-all counts the unit's items", waitFor { "[13,0]" in unit.requests })
        assertTrue(waitFor { "60%" in texts() })   // the flush additive level from the unit

        // The preferences persist across launches, so the second launch skips the welcome screen.
        launch()                           // a second start goes straight to the dashboard
        assertTrue("Welcome" !in texts() && "Off-grid" in texts())
    }

    @Test
    fun theDrawerAndTheTabsReachEveryScreen() {
        onboarded()
        tap("Locations")
        assertTrue(texts().containsAll(listOf("Map", "List")))
        tap("Settings")
        assertTrue("Settings of your Indus unit" in texts())
        tap("Dashboard")
        // Each round opens the drawer with up(), checks the version line, opens the entry, checks
        // the text its screen shows and goes back, so the next round starts from the dashboard
        // again.
        for ((entry, shows) in listOf("Status" to "System status", "Support" to "Need help?", "Link Indus" to "Search")) {
            up()
            assertTrue("Version 1.9.1" in texts())
            tap(entry)
            assertTrue("$entry shows ${texts()}", shows in texts())
            back()
        }
        up()
        tap("Webshop")                     // the shipped Remote Config default
        assertEquals("https://www.company.example/en/webshop", startedUrl())
        up()
        tap("Privacy and terms")
        // Only the start of this address is checked.
        assertTrue(startedUrl()!!.startsWith("https://www.vendor-site.example/"))
    }

    @Test
    fun bluetoothOffShowsTheBannerAndAUnitErrorItsDialog() {
        // Both values are in the unit before launch, so the warning is there on the first read.
        unit.table[IndusInfoGet.ERROR_WARNING_1.makeOperationParameter()] = "4000100"
        unit.table[SystemInfoGet.CRTU_SOFTWARE.makeOperationParameter()] = "1.2.0"  // no update dialog above it
        onboarded()
        assertTrue(texts().toString(), waitFor { texts().containsAll(listOf("Warning", "The unit reports a warning.")) })
        tap("OK")

        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false)
        // The shadow adapter is disabled and the matching STATE_OFF broadcast is sent by hand,
        // both before the banner is awaited.
        app.sendBroadcast(Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF))
        assertTrue(waitFor { "Bluetooth is switched off" in texts() })
    }

    @Test
    fun withoutNearbyDevicesTheAppAsksForItAndOnboardingCanBeRestarted() {
        // Onboarding is marked completed without granting any permission, so the app asks for
        // Nearby devices on start.
        preferences.onboardingStatus.set(OnboardingStatus.COMPLETED)
        launch()
        tap("Later")
        assertTrue("Nearby devices" in texts())
        tap("OK")
        up()
        tap("Status")
        // Restart onboarding on the status screen leads back to the welcome screen.
        tap("Restart onboarding")
        assertTrue("Welcome" in texts())
    }
}
