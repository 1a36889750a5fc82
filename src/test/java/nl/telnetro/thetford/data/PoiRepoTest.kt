/*
 * Checks that PoiRepo, built on the database from PoiDatabaseInjector, serves the shipped POI list
 * in full. The list is read by name, as a name-ordered paged list, and as a paged list ordered by
 * distance from a point. Each LiveData is awaited by pumping the main looper until its value meets
 * a condition.
 */
package nl.telnetro.thetford.data

import android.app.Application
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.jakewharton.threetenabp.AndroidThreeTen
import nl.telnetro.thetford.data.poi.PoiRepo
import nl.telnetro.thetford.data.poi.db.POI_PREPOPULATE_DATA
import nl.telnetro.thetford.di.PoiDatabaseInjector
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class PoiRepoTest {
    /**
     * Field initializers run in order, so ThreeTen is set up before the repository is built.
     */
    private val app = ApplicationProvider.getApplicationContext<Application>().also { AndroidThreeTen.init(it) }
    private val repo = PoiRepo(PoiDatabaseInjector.getInstance(app).getPoiDao())

    /**
     * Keeps the latest value from a permanent observer and idles the main looper until that value
     * is non-null and passes done. After 10 s of real time, check throws IllegalStateException
     * with "no value".
     */
    private fun <T> LiveData<T>.await(done: (T) -> Boolean): T {
        var last: T? = null
        observeForever { last = it }
        val end = System.currentTimeMillis() + 10_000
        while (last == null || !done(last!!)) {
            check(System.currentTimeMillis() < end) { "no value" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return last!!
    }

    @Test
    fun theShippedListIsInTheDatabaseByNameAndByDistance() {
        val byName = repo.getPoiList().await { it.isNotEmpty() }
        assertEquals(POI_PREPOPULATE_DATA.size, byName.size)
        // The list must already be sorted by name.
        assertEquals(byName.map { it.locationName }.sorted(), byName.map { it.locationName })
        // a phone number is stored as digits that can be dialled, or not at all
        assertEquals(emptyList<String>(), byName.map { it.phone }.filterNot { phone -> phone.all(Char::isDigit) })

        // The first entry must be the one nearest the given latitude and longitude. paged[0] is
        // nullable, so !! is needed.
        val paged = repo.getPagedPoiListByDistance(52.70, 6.60).await { it.size > 0 }
        assertEquals(POI_PREPOPULATE_DATA.size, paged.size)
        assertEquals("SVR Camping Boslust", paged[0]!!.locationName)
        // The name-ordered paged list must start with the same location as the plain list.
        assertEquals(byName[0].locationName, repo.getPagedPoiList().await { it.size > 0 }[0]!!.locationName)
    }
}
