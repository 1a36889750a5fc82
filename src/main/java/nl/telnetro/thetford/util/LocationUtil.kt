/*
 * Reads the last known location stored in preferences and turns a coordinate into a
 * ServiceLocation built from the nearest point of interest.
 */
package nl.telnetro.thetford.util

import com.google.android.gms.maps.model.LatLng
import nl.telnetro.thetford.data.log.ServiceLocation
import nl.telnetro.thetford.data.persistence.PreferenceService
import nl.telnetro.thetford.data.poi.PoiRepo

class LocationUtil(
    private val poiRepo: PoiRepo,
    private val preferenceService: PreferenceService
){
    fun getLastLocation(): LatLng? {
        // An unset preference gives null rather than any default value.
        if (!preferenceService.lastKnownLocation.isSet()) return null

        return preferenceService.lastKnownLocation.get()
    }

    /**
     * The POI repository is queried by distance from the given coordinate, and that POI's
     * coordinates and address fields are copied into the result. A null input returns null without
     * querying.
     */
    fun getServiceLocation(latLng: LatLng?): ServiceLocation? {
        if (latLng == null) return null

        return poiRepo.getPoiByDistance(latLng.latitude, latLng.longitude).let { poi ->
            ServiceLocation(
                poi.latitude,
                poi.longitude,
                poi.street,
                poi.postalCode,
                poi.city,
                poi.country
            )
        }
    }
}
