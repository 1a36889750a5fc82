package nl.telnetro.thetford.util

import android.content.Context
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent

/**
 * Opens a URL in a custom tab of the phone's browser.
 */
object CustomTabsHelper {
    fun launchUrl(context: Context, url: String) {
        // A default builder each time, so no session or toolbar colour is set.
        CustomTabsIntent.Builder().build().launchUrl(context, Uri.parse(url))
    }
}
