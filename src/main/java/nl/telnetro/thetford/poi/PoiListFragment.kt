/*
 * Shows a paged list of points of interest in a RecyclerView, with each row's distance from the
 * device when a location is known. Once the view is inflated, the fragment checks coarse location
 * permission. It then asks the repository either for its distance-based list around the last known
 * location or for the plain list. The coordinates it gets are kept in two fields, which the view
 * holders read while binding rows. Tapping a row sends the item to the activity-wide PoiViewModel.
 */
package nl.telnetro.thetford.poi

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.location.LocationServices
import kotlin.math.roundToInt
import nl.telnetro.thetford.R
import nl.telnetro.thetford.base.BaseFragment
import nl.telnetro.thetford.data.poi.db.PoiItem
import nl.telnetro.thetford.databinding.PoiListFragmentBinding
import nl.telnetro.thetford.databinding.PoiListItemBinding
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class PoiListFragment : BaseFragment() {

    /**
     * Created with the fragment rather than the view, so the same adapter is attached again each
     * time onCreateView runs.
     */
    private val adapter = PoiAdapter()
    private val viewModel: PoiListViewModel by viewModel()
    /**
     * Scoped to the activity, so the click event reaches every other observer of PoiViewModel in
     * that activity.
     */
    private val poiViewModel: PoiViewModel by sharedViewModel()
    private lateinit var binding: PoiListFragmentBinding
    /**
     * Set only by the location callback; while either is null, rows show an empty distance.
     */
    private var lastLocationLat: Double? = null
    private var lastLocationLng: Double? = null

    override fun getAnalyticsScreenName() = getString(R.string.ga_poi_list_fragment)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        super.onCreateView(inflater, container, savedInstanceState)

        binding = PoiListFragmentBinding.inflate(
            inflater,
            container,
            false
        )

        // Without a lifecycle owner, LiveData used in the layout's binding expressions would not
        // update the views.
        binding.lifecycleOwner = this

        bindRecyclerView()
        fetchPoiList()
        viewModel.doSomething()

        return binding.root
    }

    private fun bindRecyclerView() {
        binding.recyclerView.adapter = adapter
    }

    private fun checkPermissions() = ActivityCompat.checkSelfPermission(
        requireContext(),
        Manifest.permission.ACCESS_COARSE_LOCATION
    ) == PackageManager.PERMISSION_GRANTED

    private fun fetchPoiList() {
        // Without permission no location is requested at all; the list is loaded straight away in
        // its plain order.
        if (!checkPermissions()) {
            observeWithoutLocation()
        } else {
            getLastLocationWithPermission()
        }
    }

    private fun observeWithoutLocation() {
        // Each emitted PagedList is diffed against the current one through DIFF_CALLBACK before
        // rows are rebound.
        viewModel.poiRepo.getPagedPoiList().observe(viewLifecycleOwner, Observer(adapter::submitList))
    }

    private fun observeWithLocation(lat: Double, lng: Double) {
        viewModel.poiRepo.getPagedPoiListByDistance(lat, lng)
            .observe(viewLifecycleOwner, Observer(adapter::submitList))
    }

    private fun getLastLocationWithPermission() {
        LocationServices.getFusedLocationProviderClient(requireActivity()).lastLocation.addOnCompleteListener(
            requireActivity()
        ) { task ->

            // The list is observed with the view's lifecycle, so without a view there is nothing
            // to show it in.
            if (!lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED) || view == null) {
                return@addOnCompleteListener
            }

            // A successful task can still carry a null location, for example when the device has
            // none cached; that case falls back to the plain list.
            if (task.isSuccessful && task.result != null) {
                val lat = task.result?.latitude
                val lng = task.result?.longitude

                // Stored before observing, so the rows bound for the first page already have the
                // coordinates to compute their distance.
                lastLocationLat = lat
                lastLocationLng = lng

                if (lat != null && lng != null) {
                    observeWithLocation(lat, lng)
                } else {
                    observeWithoutLocation()
                }
            } else {
                observeWithoutLocation()
            }
        }
    }

    companion object {
        /**
         * Rows are matched by siteCode, so an item whose other fields change is animated as an
         * update rather than a remove and insert.
         */
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<PoiItem>() {
            override fun areItemsTheSame(oldPoiItem: PoiItem, newPoiItem: PoiItem): Boolean {
                return oldPoiItem.siteCode == newPoiItem.siteCode
            }

            override fun areContentsTheSame(oldPoiItem: PoiItem, newPoiItem: PoiItem) =
                oldPoiItem == newPoiItem
        }
    }

    inner class PoiAdapter : PagedListAdapter<PoiItem, PoiViewHolder>(DIFF_CALLBACK) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PoiViewHolder {
            return PoiViewHolder(
                PoiListItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }

        override fun onBindViewHolder(holder: PoiViewHolder, position: Int) {
            // A paged list can return null for positions that are not loaded yet; such positions
            // are left unbound here.
            getItem(position)?.let { poiItem ->
                holder.bindTo(poiItem, View.OnClickListener {
                    poiViewModel.openPoiDetailView(poiItem)
                })
            }
        }
    }

    inner class PoiViewHolder(private val binding: PoiListItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bindTo(poiItem: PoiItem, clickListener: View.OnClickListener) {
            binding.poiItem = poiItem

            lastLocationLat?.let { lat ->
                lastLocationLng?.let { lng ->
                    // Distance is in metres; shown rounded to whole kilometres
                    val distance = PoiUtil.calculateDistance(poiItem, lat, lng)
                    // For example, 12,345 m gives 12.345, which rounds to "12 km"; anything under
                    // 500 m shows as "0 km".
                    binding.distance.text = "%d km".format((distance / 1000).roundToInt())
                }
            } ?: run {
                // Cleared explicitly because holders are recycled and would otherwise keep the
                // previous row's distance.
                binding.distance.text = ""
            }

            binding.cardView.setOnClickListener(clickListener)
            // Applies the new poiItem at once, so the row has its content before RecyclerView
            // measures it.
            binding.executePendingBindings()
        }
    }
}
