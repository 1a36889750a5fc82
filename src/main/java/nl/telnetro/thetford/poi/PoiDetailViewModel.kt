/*
 * Holds the selected POI and the user's last location for the detail sheet, and derives the
 * distance between them. The distance is recomputed only when a new location is posted, using
 * poiItem as it is at that moment. A one-shot event tells the fragment to open directions.
 */
package nl.telnetro.thetford.poi

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.google.android.gms.maps.model.LatLng
import nl.telnetro.thetford.base.BaseViewModel
import nl.telnetro.thetford.data.poi.db.PoiItem
import nl.telnetro.thetford.util.SingleLiveEvent

class PoiDetailViewModel(application: Application) : BaseViewModel(application) {
    var poiItem: PoiItem? = null

    private val userLocationLiveData = MutableLiveData<LatLng?>()
    val openMapsWithDirectionEvent = SingleLiveEvent<Unit>()
    val distanceToUser = userLocationLiveData.map {
        val item = poiItem
        if (it != null && item != null) {
            PoiUtil.calculateDistance(item, it.latitude, it.longitude)
        } else {
            null
        }
    }

    fun updateUserLocation(userLocation: LatLng?) {
        // postValue allows calls off the main thread; observers get the value later on the main
        // thread.
        userLocationLiveData.postValue(userLocation)
    }

    fun openMapsWithDirections() {
        openMapsWithDirectionEvent.call()
    }
}
