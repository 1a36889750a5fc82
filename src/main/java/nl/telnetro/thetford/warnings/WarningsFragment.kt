/*
 * Shows a screen whose whole view is the inflated warnings layout, with nothing bound to it, and
 * gives its base class a fixed analytics screen name.
 */
package nl.telnetro.thetford.warnings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import nl.telnetro.thetford.R
import nl.telnetro.thetford.base.BaseFragment
import nl.telnetro.thetford.databinding.WarningsFragmentBinding

class WarningsFragment : BaseFragment() {
    private lateinit var binding: WarningsFragmentBinding

    override fun getAnalyticsScreenName() = getString(R.string.ga_warnings_fragment)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // Passing false leaves attaching the root to the container to the fragment manager.
        binding = WarningsFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }
}
