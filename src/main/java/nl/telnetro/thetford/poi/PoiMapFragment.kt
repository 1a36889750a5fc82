/*
 * Shows points of interest as clustered markers on a Google map, moves the camera to the user's
 * last known location, and opens a detail bottom sheet for a chosen point. onCreateView asks for
 * the map asynchronously, and onMapReady then stores it, sets the start camera and calls
 * bindClusterManager. bindClusterManager wires clustering to the repository's POI list. A marker
 * tap or an openPoiDetailEvent first animates the camera to the point and then shows
 * PoiDetailFragment, passing the item through the shared PoiDetailViewModel. The location button
 * checks location permission and requests it when missing, showing a rationale dialog first if
 * needed.
 */
package nl.telnetro.thetford.poi

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.window.layout.WindowMetricsCalculator
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.algo.NonHierarchicalViewBasedAlgorithm
import com.google.maps.android.clustering.view.DefaultClusterRenderer
import nl.telnetro.thetford.R
import nl.telnetro.thetford.base.BaseFragment
import nl.telnetro.thetford.data.poi.db.PoiItem
import nl.telnetro.thetford.databinding.PoiMapFragmentBinding
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class PoiMapFragment : BaseFragment(), OnMapReadyCallback {

	private lateinit var binding: PoiMapFragmentBinding

	/**
	 * Assigned only in bindClusterManager, which runs from onMapReady, so the POI list observer
	 * and the click listener never run before it exists.
	 */
	private lateinit var clusterManager: ClusterManager<PoiClusterItem>

	/**
	 * Null until onMapReady, and callers use safe calls, so a camera move or detail request made
	 * before the map is ready does nothing.
	 */
	private var googleMap: GoogleMap? = null

	private val viewModel: PoiMapViewModel by viewModel()
	/**
	 * Shared view models are scoped to the activity, so PoiDetailFragment reads the item set in
	 * showPoiDetailBottomSheet from this same instance.
	 */
	private val poiDetailViewModel: PoiDetailViewModel by sharedViewModel()
	private val poiViewModel: PoiViewModel by sharedViewModel()

	override fun getAnalyticsScreenName(): String = getString(R.string.ga_poi_map_fragment)

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?,
	): View {
		super.onCreateView(inflater, container, savedInstanceState)

		binding = PoiMapFragmentBinding.inflate(inflater, container, false)

		(childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment).getMapAsync(this)

		binding.fab.setOnClickListener { animateCameraToMyLocation() }

		// Observed with the view lifecycle, so events stop when the view is destroyed and the
		// fragment can still be reused.
		poiViewModel.openPoiDetailEvent.observe(viewLifecycleOwner) { poiItem ->
			showPoiDetail(poiItem)
		}

		return binding.root
	}

	override fun onMapReady(map: GoogleMap) {
		googleMap = map
		// Jumps at once to a fixed start view; the animation to the user's location, if any,
		// starts from here.
		googleMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(START_LOCATION, START_ZOOM))

		googleMap?.uiSettings?.isMyLocationButtonEnabled = false

		// Only uses a permission already granted, so opening the map never shows a permission
		// prompt.
		if (hasLocationPermissions()) {
			animateCameraToMyLocationWithPermission()
		}

		bindClusterManager()
	}

	private fun bindClusterManager() {
		// A local non-null copy, so the code below needs no safe calls.
		val googleMap = googleMap ?: return

		if (hasLocationPermissions()) {
			googleMap.isMyLocationEnabled = true
		}

		val windowMetrics = WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(requireActivity())
		// Converts pixels to dp for the view-based algorithm, e.g. 1080 px wide at density 2.75
		// gives 392.7, truncated to 392.
		val mapWidth = (windowMetrics.bounds.width() / resources.displayMetrics.density).toInt()
		val mapHeight = (windowMetrics.bounds.height() / resources.displayMetrics.density).toInt()

		binding.root.width

		clusterManager = ClusterManager(requireContext(), googleMap)
		// This algorithm clusters only items in the visible area of the given size, so it needs
		// camera idle events to recompute.
		clusterManager.algorithm = NonHierarchicalViewBasedAlgorithm(mapWidth, mapHeight)
		// Each time the camera stops moving, the cluster manager reclusters for the new view.
		googleMap.setOnCameraIdleListener(clusterManager)
		googleMap.setOnMarkerClickListener(clusterManager)

		viewModel.poiRepo.getPoiList().observe(viewLifecycleOwner) { poiList ->
			clusterManager.clearItems()
			clusterManager.addItems(poiList.map { PoiClusterItem(it) })
			clusterManager.cluster()
		}

		clusterManager.renderer = ClusterRenderer(requireContext(), googleMap, clusterManager)

		clusterManager.setOnClusterItemClickListener { item ->
			showPoiDetail(item.poiItem)
			// Returning true consumes the click, so the map's default marker handling does not
			// run.
			return@setOnClusterItemClickListener true
		}
	}

	private fun showPoiDetail(poiItem: PoiItem) {
		val cameraUpdate = CameraUpdateFactory.newLatLngZoom(
			LatLng(
				poiItem.latitude,
				poiItem.longitude
			), MY_LOCATION_ZOOM
		)
		// Both onFinish and onCancel open the sheet, so a user gesture that interrupts the
		// animation still shows the details.
		googleMap?.animateCamera(cameraUpdate,
			object : GoogleMap.CancelableCallback {
				override fun onFinish() {
					showPoiDetailBottomSheet(poiItem)
				}

				override fun onCancel() {
					showPoiDetailBottomSheet(poiItem)
				}
			}
		)
	}

	private fun showPoiDetailBottomSheet(poiItem: PoiItem) {
		val bottomSheet = PoiDetailFragment()
		// Set before show so the sheet finds the item in the shared view model when it opens.
		poiDetailViewModel.poiItem = poiItem
		bottomSheet.show(childFragmentManager, PoiDetailFragment.TAG)
	}

	/**
	 * Registered in a property initializer so registration happens while the fragment is being
	 * created, as the Activity Result API requires.
	 */
	private val locationPermissionRequest =
		registerForActivityResult(
			ActivityResultContracts.RequestMultiplePermissions()
		) { permissions ->
			when {
				// A grant of either permission centers the camera; if both are denied, nothing
				// happens.
				permissions.getOrDefault(
					Manifest.permission.ACCESS_FINE_LOCATION,
					false
				) -> {
					animateCameraToMyLocationWithPermission()
				}
				permissions.getOrDefault(
					Manifest.permission.ACCESS_COARSE_LOCATION,
					false
				) -> {
					animateCameraToMyLocationWithPermission()
				}
			}
		}

	@Suppress("InlinedApi")
	private fun hasLocationPermissions(): Boolean {
		// Either coarse or fine permission is enough for the location features here.
		return (
				ContextCompat.checkSelfPermission(
					requireContext(),
					Manifest.permission.ACCESS_COARSE_LOCATION
				) == PackageManager.PERMISSION_GRANTED ||
						ContextCompat.checkSelfPermission(
							requireContext(),
							Manifest.permission.ACCESS_FINE_LOCATION
						) == PackageManager.PERMISSION_GRANTED
				)
	}

	private fun showLocationPermissionRationale() {
		MaterialAlertDialogBuilder(requireContext())
			.setMessage(R.string.onboarding_location_permission_body)
			.setTitle(R.string.onboarding_location_title)
			.setPositiveButton(R.string.okay) { _, _ ->
				requestLocationPermissionsWithoutRationale()
			}
			.setNegativeButton(R.string.cancel) { _, _ -> }
			.show()
	}

	/**
	 * Launches the permission request without showing a rationale first.
	 */
	@Suppress("InlinedApi")
	private fun requestLocationPermissionsWithoutRationale() {
		locationPermissionRequest.launch(
			arrayOf(
				Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION,
			)
		)
	}

	@Suppress("InlinedApi")
	private fun requestLocationPermissions() {
		when {
			// A rationale for either permission leads to the dialog, whose OK button then launches
			// the same request as the else branch.
			shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION) -> {
				showLocationPermissionRationale()
			}
			shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION) -> {
				showLocationPermissionRationale()
			}
			else -> {
				requestLocationPermissionsWithoutRationale()
			}
		}
	}

	@SuppressLint("MissingPermission")
	private fun animateCameraToMyLocationWithPermission() {
		val fusedLocationClient = LocationServices.getFusedLocationProviderClient(requireActivity())

		// lastLocation can be null when the device has no cached fix, and then the camera stays
		// where it is.
		fusedLocationClient.lastLocation
			.addOnSuccessListener { location: Location? ->
				if (location != null) {
					val myLocation = LatLng(location.latitude, location.longitude)
					val cameraUpdate = CameraUpdateFactory.newLatLngZoom(
						myLocation,
						MY_LOCATION_ZOOM
					)
					googleMap?.animateCamera(cameraUpdate)
				}
			}
	}

	@SuppressLint("MissingPermission")
	private fun animateCameraToMyLocation() {
		if (hasLocationPermissions()) {
			animateCameraToMyLocationWithPermission()
		} else {
			requestLocationPermissions()
		}
	}

	inner class ClusterRenderer(
		context: Context,
		map: GoogleMap,
		clusterManager: ClusterManager<PoiClusterItem>,
	) : DefaultClusterRenderer<PoiClusterItem>(context, map, clusterManager) {

		/**
		 * Resolved once per renderer, so every cluster uses the same color.
		 */
		private val clusterColor = ContextCompat.getColor(
			context,
			R.color.primaryColor,
		)
		/**
		 * Created once and reused for every single-item marker.
		 */
		private val bitmapIconDescriptor = BitmapDescriptorFactory.fromResource(
			R.drawable.ic_pins_discharge
		)

		override fun onBeforeClusterItemRendered(
			item: PoiClusterItem,
			markerOptions: MarkerOptions,
		) {
			markerOptions.icon(bitmapIconDescriptor)
		}

		/**
		 * Ignores clusterSize, so clusters of any size get the same color.
		 */
		override fun getColor(clusterSize: Int): Int {
			return clusterColor
		}
	}

	companion object {
		/**
		 * Initial camera target used before any device location is known.
		 */
		val START_LOCATION = LatLng(52.0906, 5.1214)

		/**
		 * Shared zoom level for both the user's location and a selected point of interest.
		 */
		const val MY_LOCATION_ZOOM = 12f

		const val START_ZOOM = 6f
	}
}
