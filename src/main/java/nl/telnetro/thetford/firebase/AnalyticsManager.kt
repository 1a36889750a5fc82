/*
 * Sends a fragment's analytics screen name to Firebase Analytics under its hosting activity,
 * skipping detached fragments and empty names.
 */
package nl.telnetro.thetford.firebase

import android.app.Activity
import android.content.Context

import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

import nl.telnetro.thetford.base.BaseFragment

class AnalyticsManager(context: Context) {
    private val firebaseAnalytics = Firebase.analytics

    fun setScreenName(fragment: BaseFragment) {
        val activity: Activity = fragment.activity ?: return
        val screenName = fragment.getAnalyticsScreenName()
        if (screenName.isNotEmpty()) {
            firebaseAnalytics.setCurrentScreen(activity, screenName, null)
        }
    }
}
