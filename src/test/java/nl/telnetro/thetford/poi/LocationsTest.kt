/*
 * Drives the locations tab from a launched, onboarded app: its three ways in, the map page with
 * its markers, camera and my-location button, and the list page's order with and without a known
 * location. It also checks a point's detail sheet with its links and route. Map checks go through
 * the GoogleMap reached by walking every fragment manager, and taps land on the screen point the
 * map's projection gives for a position. located() sets the phone's position before launch, and
 * onboarded() gets the app past onboarding and the app-version offer.
 */
package nl.telnetro.thetford.poi

import android.Manifest
import android.text.Spanned
import android.text.style.URLSpan
import android.view.MotionEvent
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import kotlin.concurrent.thread
import nl.telnetro.thetford.AppRun
import nl.telnetro.thetford.bluetooth.data.IndusInfoGet
import nl.telnetro.thetford.bluetooth.data.SystemInfoGet
import nl.telnetro.thetford.bluetooth.data.makeOperationParameter
import nl.telnetro.thetford.data.persistence.PreferenceService
import nl.telnetro.thetford.data.poi.db.PoiItem
import nl.telnetro.thetford.di.PoiDatabaseInjector
import nl.telnetro.thetford.onboarding.OnboardingStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** J12: the locations tab, its map and list pages and the detail sheet, from the app's start. */
@RunWith(AndroidJUnit4::class)
class LocationsTest : AppRun() {
    /**
     * A point stored in the POI database; tapping the map here opens its detail, and its
     * coordinates reappear in the route address.
     */
    private val boslust = LatLng(52.69189, 6.59220)

    /** A phone that went through onboarding with this unit before, with [allowed] given. */
    private fun onboarded(vararg allowed: String) {
        // With no arguments alreadyAllowed() is used; otherwise only the listed permissions are
        // granted, which lets a test leave location out.
        if (allowed.isEmpty()) alreadyAllowed() else shadowOf(app).grantPermissions(*allowed)
        unit.table[SystemInfoGet.CRTU_SOFTWARE.makeOperationParameter()] = "1.2.0"  // no firmware dialog
        PreferenceService(app).macAddress.set(unit.address)
        PreferenceService(app).onboardingStatus.set(OnboardingStatus.COMPLETED)
        launch()
        // Waits for both the dashboard and the app-version offer before dismissing the offer.
        waitFor { "Off-grid" in texts() && "Later" in texts() }
        tap("Later")                       // the newer app version is offered
    }

    private fun map(): GoogleMap {
        // The map fragment can sit inside another fragment, so the walk goes through every child
        // fragment manager; single() fails unless exactly one map fragment is found.
        fun all(manager: FragmentManager): List<Fragment> = manager.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }
        var map: GoogleMap? = null
        all(activity.supportFragmentManager).filterIsInstance<SupportMapFragment>().single().getMapAsync { map = it }
        // getMapAsync hands over the map through a callback, which settle(100) lets run; map!!
        // fails if it has not run.
        settle(100)
        return map!!
    }

    /** Taps the map where [place] shows, just above the point (a marker's pin stands on it). */
    private fun tapMap(place: LatLng) {
        val at = map().projection.toScreenLocation(place)
        // Only an ACTION_UP is sent, 5 px above the projected point.
        find("map")!!.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, at.x.toFloat(), at.y - 5f, 0))
        settle()
    }

    /**
     * Collects the address of every URLSpan in the view's text; a text that is not Spanned gives
     * an empty list.
     */
    private fun links(id: String) = ((find(id) as TextView).text as? Spanned)?.let { it.getSpans(0, it.length, URLSpan::class.java).map { span -> span.url } } ?: emptyList()

    @Test
    fun theDrawerTheTabAndFindDischargeOpenTheLocations() {
        // The level is set before launch; with it, the dashboard offers Find discharge locations
        // right after start, and the tank levels tab offers it too.
        unit.table[IndusInfoGet.BLACK_WATER_LEVEL.makeOperationParameter()] = "95"
        onboarded()
        tap("Find discharge locations")
        assertTrue(texts().containsAll(listOf("Locations", "Map", "List")))
        tap("Dashboard")
        tap("Tank levels")
        tap("Find discharge locations")
        assertTrue(texts().containsAll(listOf("Map", "List")))
        tap("Dashboard")
        up()
        tap("Locations")                   // the drawer's entry
        assertTrue(texts().containsAll(listOf("Map", "List")))
    }

    @Test
    fun theMapShowsTheMarkersFromTheDatabaseAndAMarkerOpensItsDetail() {
        located(52.70, 6.60)
        onboarded()
        tap("Locations")
        // Zoom 12 shows the camera has moved to the phone's location.
        assertTrue(waitFor { map().cameraPosition.zoom == 12f })   // moved to the phone's location
        tapMap(boslust)
        // Worked: from 52.70, 6.60 the point is 0.00811° of latitude (about 0.90 km) and 0.0078°
        // of longitude (about 0.53 km at this latitude) away, about 1.04 km in all, shown as "1
        // km".
        assertTrue(texts().toString(), texts().containsAll(listOf("SVR Camping Boslust", "Jufferswijk 114", "7916 VA Elim", "1 km",
            "31528351748", "Visit site", "March 15", "November 1")))
        assertEquals(listOf("tel:31528351748"), links("phone_text_view"))
        assertEquals(listOf("http://www.campercontact.com/nederland/drenthe/elim/30394/svr-camping-boslust"), links("website_text_view"))
        tap("Route")
        // The destination is the point's coordinates, with the comma URL-encoded as %2C and
        // 6.59220 written as 6.5922.
        assertEquals("https://www.google.com/maps/dir/?api=1&destination=52.69189%2C6.5922", shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun theMyLocationButtonExplainsAndAsksForTheLocationThenCentresTheMap() {
        located(52.70, 6.60)
        onboarded(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.POST_NOTIFICATIONS)
        tap("Locations")
        // Without location permission the map stays at START_LOCATION.
        assertEquals(PoiMapFragment.START_LOCATION, map().cameraPosition.target)
        // With the rationale flag on, the fab first shows the explaining dialog, and OK leads to
        // the permission request that grant() answers.
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION, true)
        tap("fab")
        assertTrue(texts().containsAll(listOf("Location", "Allow access to your location to see the discharge points near you.")))
        tap("OK")
        grant()
        assertTrue(waitFor { map().cameraPosition.target == LatLng(52.70, 6.60) })
    }

    @Test
    fun theListGoesByDistanceFromTheLocationAndAnItemOpensItsDetailOnTheMap() {
        located(52.70, 6.60)
        onboarded()
        tap("Locations")
        tap("List")
        assertTrue(waitFor { "1 km" in texts() })
        // filter keeps the texts in on-screen order, so the assertion checks that the nearer point
        // is listed first.
        val names = texts().filter { it in listOf("SVR Camping Boslust", "Jachthaven Lemmer Tacozijl") }
        assertEquals(listOf("SVR Camping Boslust", "Jachthaven Lemmer Tacozijl"), names)
        tap("Jachthaven Lemmer Tacozijl")
        assertTrue(waitFor { texts().containsAll(listOf("Discharge point", "Jachthaven Lemmer Tacozijl", "Route", "Open till")) })
        // Tapping a list item moves the map camera to that point.
        assertEquals(LatLng(52.85122, 5.68102), map().cameraPosition.target)
    }

    @Test
    fun withoutAKnownLocationTheListGoesByNameWithoutDistances() {
        onboarded()
        tap("Locations")
        tap("List")
        assertTrue(waitFor { "Aallokko Caravan - Veneasema Rampsi" in texts() })
        val names = texts().filter { it in listOf("Aallokko Caravan - Veneasema Rampsi", "Aire de Camping-Car") }
        // Without a location the list goes by name, and no text ends in " km".
        assertEquals(listOf("Aallokko Caravan - Veneasema Rampsi", "Aire de Camping-Car"), names)
        assertTrue(texts().none { it.endsWith(" km") })
    }

    @Test
    fun aPoiWithoutPhoneOrWebsiteShowsNoLink() {
        val database = PoiDatabaseInjector.getInstance(app)
        // A point built with an empty field and three null fields, added to the database for this
        // test only.
        val remote = PoiItem("test-1", "Zona Balnear", "PT", "Lajes", "Rua 1", "9930", "", 38.5, -28.6, null, null, null)
        // The insert runs on its own thread, which is joined before the test goes on.
        thread { database.getPoiDao().insertAll(listOf(remote)) }.join()
        try {
            located(remote.latitude, remote.longitude)
            onboarded()
            tap("Locations")
            tap("List")
            tap("Zona Balnear")
            assertTrue(waitFor { "Route" in texts() })
            assertEquals(emptyList<String>(), links("phone_text_view") + links("website_text_view"))
        } finally {   // the database outlives the test
            // Removes the added point by its siteCode on a separate thread.
            thread { database.openHelper.writableDatabase.delete("poiItem", "siteCode = ?", arrayOf(remote.siteCode)) }.join()
        }
    }
}
