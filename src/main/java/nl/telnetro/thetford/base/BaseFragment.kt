/*
 * Reports a screen view through the injected AnalyticsManager only when the fragment is both
 * resumed and visible to the user; the visibility setter and onResume both run this check, so
 * either order triggers it.
 */
package nl.telnetro.thetford.base

import androidx.fragment.app.Fragment
import nl.telnetro.thetford.firebase.AnalyticsManager
import org.koin.android.ext.android.inject

abstract class BaseFragment : Fragment() {

	val analyticsManager :AnalyticsManager by inject()

	abstract fun getAnalyticsScreenName(): String

	override fun setUserVisibleHint(isVisibleToUser: Boolean) {
		super.setUserVisibleHint(isVisibleToUser)
		publishScreenViewEvent()
	}

	private fun publishScreenViewEvent() {
		if (userVisibleHint && isResumed) {
			analyticsManager.setScreenName(this)
		}
	}

	override fun onResume() {
		super.onResume()
		publishScreenViewEvent()
	}

}
