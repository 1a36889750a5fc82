/*
 * Wraps a stored PoiItem so the map clustering library can place it, using its coordinates, its
 * location name as title and a fixed snippet.
 */
package nl.telnetro.thetford.poi

import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.clustering.ClusterItem
import nl.telnetro.thetford.data.poi.db.PoiItem

class PoiClusterItem(
    val poiItem: PoiItem
) : ClusterItem {
    /**
     * Built once when the wrapper is created, so every getPosition call returns this same object.
     */
    private val position = LatLng(poiItem.latitude, poiItem.longitude)

    override fun getPosition(): LatLng {
        return position
    }

    override fun getTitle(): String? {
        return poiItem.locationName
    }

    override fun getSnippet(): String? {
        return "-"
    }
}
