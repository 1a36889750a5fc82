package nl.telnetro.thetford.util

import android.app.Application

/**
 * An empty install keeps the call site the same across builds.
 */
object StethoUtils {

  // Does nothing in this build.
  fun install(application: Application) {
  }
}
