package nl.telnetro.thetford.util

import android.view.View

/**
 * The fully qualified material names are needed because this class's own name Snackbar hides the
 * imported one.
 */
class Snackbar {
    companion object {
        /**
         * Shows a short Snackbar anchored to the given view.
         */
        @JvmStatic fun showAboveNavigation(view: View, resId: Int) {
            com.google.android.material.snackbar.Snackbar.make(view, resId, com.google.android.material.snackbar.Snackbar.LENGTH_SHORT).show()
        }

        @JvmStatic fun showAboveNavigation(view: View, message: String) {
            com.google.android.material.snackbar.Snackbar.make(view, message, com.google.android.material.snackbar.Snackbar.LENGTH_SHORT).show()
        }
    }
}
