/*
 * Checks that the shipped remote-config defaults apply when no fetch has been made, and that the
 * webshop link takes its language from the default locale.
 */
package nl.telnetro.thetford.util

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.firebase.FirebaseApp
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import java.util.Locale
import nl.telnetro.thetford.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class RemoteConfigTest {
    /**
     * Holds the locale seen at construction and puts it back after the test, because the test
     * changes the JVM-wide default.
     */
    private val locale = Locale.getDefault()

    @After
    fun restoreLocale() = Locale.setDefault(locale)

    @Test
    fun theShippedDefaultsAreReadAndTheWebshopFollowsTheLanguage() {
        FirebaseApp.initializeApp(ApplicationProvider.getApplicationContext<Application>())
        // Loads the defaults from the XML resource; no fetch is made, so every read below sees
        // these values.
        Firebase.remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)

        // Dutch in Belgium yields the Dutch path, so only the language counts, not the country.
        Locale.setDefault(Locale("nl", "BE"))
        assertEquals("https://www.company.example/nl/webshop", getWebshopUrl())
        // Portuguese gets the English path.
        Locale.setDefault(Locale("pt"))
        assertEquals("https://www.company.example/en/webshop", getWebshopUrl())
        // The default upload timeout is 300000 ms, which is five minutes.
        assertEquals(300_000L, Firebase.remoteConfig.getLong("firmware_android_timeout_upload_millis"))
        assertEquals("support@company.example", Firebase.remoteConfig.getString("support_email"))
    }
}
