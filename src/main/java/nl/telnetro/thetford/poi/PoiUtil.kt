/*
 * Gives the great-circle distance between a POI's stored coordinates and a given position,
 * computed on a spherical earth model.
 */
package nl.telnetro.thetford.poi

import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.SphericalUtil
import nl.telnetro.thetford.data.poi.db.PoiItem

object PoiUtil {
    fun calculateDistance(poiItem: PoiItem, lat: Double, lng: Double): Double {
        return SphericalUtil.computeDistanceBetween(
            LatLng(poiItem.latitude, poiItem.longitude),
            LatLng(lat, lng)
        )
    }
}
