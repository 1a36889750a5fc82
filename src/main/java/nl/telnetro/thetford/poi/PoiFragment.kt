/*
 * Shows points of interest in a two-page pager, with a map page and a list page, inside the main
 * activity, and sets that activity's toolbar for this screen. onCreateView inflates the binding,
 * attaches the pager adapter and tabs, sets up the toolbar, then watches the shared openMapPage
 * event. The home button opens the main fragment's drawer, and banner visibility is handed to the
 * shared main view model.
 */
package nl.telnetro.thetford.poi

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.Observer
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import nl.telnetro.thetford.R
import nl.telnetro.thetford.base.BaseFragment
import nl.telnetro.thetford.databinding.PoiFragmentBinding
import nl.telnetro.thetford.main.MainActivity
import nl.telnetro.thetford.main.MainFragment
import nl.telnetro.thetford.main.MainFragmentViewModel

/**
 *  Point of interest fragment class
 */
class PoiFragment: BaseFragment() {
    /**
     * Both view models come from Koin's sharedViewModel, which scopes them to the activity, so
     * state set by other fragments of the same activity reaches this one.
     */
    private val viewModel: PoiViewModel by sharedViewModel()
    private val mainFragmentViewModel: MainFragmentViewModel by sharedViewModel()

    private lateinit var binding: PoiFragmentBinding

    override fun getAnalyticsScreenName(): String = getString(R.string.ga_poi_fragment)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)

        binding = PoiFragmentBinding.inflate(inflater, container, false)

        bindViewPager()
        bindToolbar()

        // Any emission, whatever its value, moves the pager to index 0, the map page. This relies
        // on the adapter attached above.
        viewModel.openMapPage.observe(viewLifecycleOwner,
            Observer {
                binding.viewPager.currentItem = 0
            }
        )
        return binding.root
    }


    override fun onResume() {
        super.onResume()
        // Paired with onStop: the banner may be hidden only while this screen is resumed, and it
        // is offered back once the screen stops.
        mainFragmentViewModel.hideBannerIfExcluded()
    }

    override fun onStop() {
        super.onStop()
        mainFragmentViewModel.showBannerIfNeeded()
    }

    /**
     * Init the toolbar elements
     */
    private fun bindToolbar() {
        // The cast throws if the fragment is hosted by any activity other than MainActivity.
        val mainActivity = requireActivity() as MainActivity
        // This opts the fragment in to menu callbacks, so onOptionsItemSelected receives the home
        // press.
        setHasOptionsMenu(true)
        mainActivity.mainFragmentToolbarLogo?.visibility = View.GONE
        val actionBar = mainActivity.supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
        actionBar?.setHomeAsUpIndicator(R.drawable.ic_menu_white_24dp)
        actionBar?.title = getString(R.string.locations_title)
    }

    /**
     * Perform action when user selects the tool bar option
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Home shows the menu icon set in bindToolbar. If no MainFragment is found under the
            // tag, nothing opens, but the press is still consumed.
            android.R.id.home -> {
                (activity?.supportFragmentManager?.findFragmentByTag(MainActivity.FRAGMENT_TAG) as? MainFragment)?.openDrawer()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Bind the view pager
     */
    private fun bindViewPager() {
        // Uses childFragmentManager because the pages are nested in this fragment.
        binding.viewPager.adapter = PoiFragmentAdapter(childFragmentManager)
        binding.tabLayout.setupWithViewPager(binding.viewPager)
    }

    /**
     * Adapter providing the map and list pages of the view pager
     */
    inner class PoiFragmentAdapter(fragmentManager: FragmentManager): FragmentPagerAdapter(fragmentManager) {
        override fun getPageTitle(position: Int): CharSequence? {
            // Only positions 0 and 1 are valid, matching getCount; any other throws.
            return when (position) {
                0 -> getString(R.string.locations_map_view)
                1 -> getString(R.string.locations_list_view)
                else -> throw RuntimeException()
            }
        }

        override fun getItem(position: Int): Fragment {
            return when (position) {
                0 -> PoiMapFragment()
                1 -> PoiListFragment()
                else -> throw RuntimeException()
            }
        }

        override fun getCount(): Int {
            return 2
        }
    }
}
