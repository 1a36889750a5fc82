/*
 * Shows a bottom sheet with the details of the POI held in the activity-scoped PoiDetailViewModel:
 * opening dates, a phone link, a website link and the distance to the user. On each resume it
 * checks fine location permission. If that is granted, it asks the fused location client for the
 * last known location and passes the result, or null, to the view model. The view model derives a
 * distance from that location, which this sheet shows in whole kilometres. A one-shot event from
 * the view model opens a Google Maps directions link.
 */
package nl.telnetro.thetford.poi

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.telephony.PhoneNumberUtils
import android.text.Html
import android.text.format.DateUtils
import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.RequiresPermission
import androidx.lifecycle.Observer
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlin.math.roundToInt
import nl.telnetro.thetford.R
import nl.telnetro.thetford.databinding.PoiDetailBottomSheetFragmentBinding
import nl.telnetro.thetford.util.PermissionUtil
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.threeten.bp.DateTimeUtils

class PoiDetailFragment : BottomSheetDialogFragment() {

    companion object {
        const val TAG = "PoiDetailFragment"
    }

    /**
     * Scoped to the host activity, so poiItem is read here as already assigned elsewhere; this
     * fragment never sets it.
     */
    private val viewModel by sharedViewModel<PoiDetailViewModel>()
    private lateinit var binding: PoiDetailBottomSheetFragmentBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = PoiDetailBottomSheetFragmentBinding.inflate(inflater, container, false)
        binding.poiItem = viewModel.poiItem
        binding.viewModel = viewModel

        val openFrom = viewModel.poiItem?.openFrom
        val openTill = viewModel.poiItem?.openTill

        // The threetenbp date becomes a java.sql.Date for its epoch millis; FORMAT_NO_YEAR shows
        // only day and month, and a null date leaves the text empty.
        binding.fromTextView.text = openFrom?.let {
            DateUtils.formatDateTime(requireContext(), DateTimeUtils.toSqlDate(it).time, DateUtils.FORMAT_NO_YEAR)
        } ?: ""

        binding.tillTextView.text = openTill?.let {
            DateUtils.formatDateTime(requireContext(), DateTimeUtils.toSqlDate(it).time, DateUtils.FORMAT_NO_YEAR)
        } ?: ""

        // The value is divided by 1000 and labelled km, so it is treated as metres; 12600 gives
        // 12.6, shown as 13 km, and 400 rounds to 0 km.
        viewModel.distanceToUser.observe(viewLifecycleOwner, Observer {
            if (it == null) {
                binding.distanceTextView.text = ""
            } else {
                binding.distanceTextView.text = String.format("%d km", (it / 1000).roundToInt())
            }
        })

        // Fires once for each call to the view model's openMapsWithDirections, which the layout
        // can reach through the bound viewModel.
        viewModel.openMapsWithDirectionEvent.observe(this, Observer {
            openMapsWithDirections()
        })

        val phoneNumber = PhoneNumberUtils.normalizeNumber(viewModel.poiItem?.phone)
        binding.phoneTextView.text = phoneNumber
        // Turns text matching Patterns.PHONE into a tel: link; the movement method set next is
        // what makes taps on that link register.
        Linkify.addLinks(binding.phoneTextView, Patterns.PHONE, "tel:", Linkify.sPhoneNumberMatchFilter, Linkify.sPhoneNumberTransformFilter)
        binding.phoneTextView.movementMethod = LinkMovementMethod.getInstance()

        // A null item, a null url and an empty url all count as having no website, and the website
        // text is then left as the layout sets it.
        val showWebsite = viewModel.poiItem?.url?.isNotEmpty() ?: false
        if (showWebsite) {
            val websiteHtml = "<a href='${viewModel.poiItem?.url}'>${getString(R.string.location_detail_visit_site)}</a>"
            binding.websiteTextView.text = Html.fromHtml(websiteHtml)
            binding.websiteTextView.movementMethod = LinkMovementMethod.getInstance()
        }

        return binding.root
    }

    private fun openMapsWithDirections() {
        val lat = viewModel.poiItem?.latitude
        val lng = viewModel.poiItem?.longitude
        if (lat == null || lng == null) return

        val builder = Uri.Builder()
            .scheme("https")
            .authority("www.google.com")
            .appendPath("maps")
            .appendPath("dir")
            .appendPath("")
            .appendQueryParameter("api", "1")
            .appendQueryParameter("destination", "$lat,$lng")

        // Any failure to start the activity, such as no app handling the link, is swallowed, so
        // the tap does nothing.
        try {
            val intent = Intent(Intent.ACTION_VIEW, builder.build())
            activity?.startActivity(intent)
        } catch (e: Exception) {
            //eat
        }
    }

    /**
     * A grant follows the same path as an existing permission in fetchUserLocation; a denial posts
     * null, which clears the distance text.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (PermissionUtil.granted(grantResults)) {
            getLastLocationWithPermission()
        } else {
            viewModel.updateUserLocation(null)
        }
    }

    /**
     * Runs on every resume, so the distance is refreshed whenever the sheet comes back to the
     * front.
     */
    override fun onResume() {
        super.onResume()
        fetchUserLocation()
    }

    private fun fetchUserLocation() {
        if (PermissionUtil.hasPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION)) {
            getLastLocationWithPermission()
        } else {
            viewModel.updateUserLocation(null)
        }
    }

    @RequiresPermission(Manifest.permission.ACCESS_FINE_LOCATION)
    private fun getLastLocationWithPermission() {
        val fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(requireActivity())
        // lastLocation can complete with a null result when no fix is cached; that case and a
        // failed task both post null. The listener is tied to the activity's lifecycle.
        fusedLocationProviderClient.lastLocation.addOnCompleteListener(requireActivity()) { task ->
            if (task.isSuccessful && task.result != null) {
                val lat = task.result?.latitude
                val lng = task.result?.longitude
                if (lat != null && lng != null) {
                    viewModel.updateUserLocation(LatLng(lat, lng))
                } else {
                    viewModel.updateUserLocation(null)
                }
            } else {
                viewModel.updateUserLocation(null)
            }
        }
    }
}
