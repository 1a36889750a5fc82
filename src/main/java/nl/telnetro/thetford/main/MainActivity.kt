package nl.telnetro.thetford.main

import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity

/**
 * Placeholder, until the parked main/MainActivity.kt comes in (git mv -f over this file): only the
 * toolbar logo that the pushed screens hide, in the property form they read.
 */
class MainActivity : AppCompatActivity() {
    val mainFragmentToolbarLogo: ImageView?
        get() = null
}
