// Stand-in for play-services-maps' Marker, BitmapDescriptor and BitmapDescriptorFactory, which on a
// phone live in Google Play services' map engine (see GoogleMap.kt in this folder): a marker is the
// plain state that the stand-in map draws, an icon the bitmap it draws. Only the members the app and
// android-maps-utils call.
package com.google.android.gms.maps.model

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.google.android.gms.maps.GoogleMap

class Marker internal constructor(private val map: GoogleMap, options: MarkerOptions) {
    var position: LatLng = options.position
        set(value) { field = value; map.redraw() }
    var title: String? = options.title
    var snippet: String? = options.snippet
    var isVisible = options.isVisible
        set(value) { field = value; map.redraw() }
    /**
     * A null icon hides the marker here; the library draws its default marker instead.
     */
    internal var icon: BitmapDescriptor? = options.icon
    var isInfoWindowShown = false
        private set

    fun setIcon(icon: BitmapDescriptor?) {
        this.icon = icon
        map.redraw()
    }

    fun showInfoWindow() {
        isInfoWindowShown = true
    }

    fun remove() {
        map.markers.remove(this)
        map.redraw()
    }
}

class BitmapDescriptor internal constructor(private val make: (Context) -> Bitmap) {
    private var bitmap: Bitmap? = null

    internal fun bitmap(context: Context) = bitmap ?: make(context).also { bitmap = it }
}

object BitmapDescriptorFactory {
    @JvmStatic
    fun fromResource(resourceId: Int) = BitmapDescriptor { BitmapFactory.decodeResource(it.resources, resourceId) }

    @JvmStatic
    fun fromBitmap(image: Bitmap) = BitmapDescriptor { image }
}
