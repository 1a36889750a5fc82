// Stand-in for the parts of play-services-maps that need Google Play services' map engine: on a phone
// SupportMapFragment gets its GoogleMap, the camera and the markers from Play services, which these
// machines lack, so no GoogleMap would ever reach onMapReady. These classes take the place of the
// library's own SupportMapFragment, GoogleMap, UiSettings, Projection, CameraUpdate and
// CameraUpdateFactory (the model classes, LatLng, MarkerOptions and the rest, stay the library's).
// The map keeps its camera and markers and draws them plainly: a flat background with each marker's
// icon at its place on a Web Mercator projection; a tap on a marker goes to the marker click
// listener; camera moves end at once and report the camera idle. No tiles, no gestures, no
// my-location layer. Only the members the app and android-maps-utils call.
package com.google.android.gms.maps

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Point
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.VisibleRegion
import com.google.maps.android.projection.SphericalMercatorProjection
import kotlin.math.pow
import kotlin.math.roundToInt

open class SupportMapFragment : Fragment() {
    private var map: GoogleMap? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        GoogleMap(inflater.context).also { map = it }.view

    /** As on a phone, the map comes later, on the main thread. */
    fun getMapAsync(callback: OnMapReadyCallback) {
        // Called before onCreateView, the callback is dropped here; the library's fragment keeps
        // it until the map exists.
        Handler(Looper.getMainLooper()).post { map?.let { callback.onMapReady(it) } }
    }
}

class GoogleMap internal constructor(context: Context) {
    interface CancelableCallback { fun onFinish(); fun onCancel() }
    interface OnCameraIdleListener { fun onCameraIdle() }
    interface OnMarkerClickListener { fun onMarkerClick(marker: Marker): Boolean }
    interface OnMarkerDragListener { fun onMarkerDragStart(marker: Marker); fun onMarkerDrag(marker: Marker); fun onMarkerDragEnd(marker: Marker) }
    interface OnInfoWindowClickListener { fun onInfoWindowClick(marker: Marker) }
    interface OnInfoWindowLongClickListener { fun onInfoWindowLongClick(marker: Marker) }
    interface InfoWindowAdapter { fun getInfoWindow(marker: Marker): View?; fun getInfoContents(marker: Marker): View? }

    internal val markers = mutableListOf<Marker>()
    private val handler = Handler(Looper.getMainLooper())
    private var cameraIdleListener: OnCameraIdleListener? = null
    private var markerClickListener: OnMarkerClickListener? = null

    var cameraPosition = CameraPosition(LatLng(0.0, 0.0), 2f, 0f, 0f)
        private set
    val uiSettings = UiSettings()
    /**
     * Only a flag here; the library shows the my-location layer and throws without location
     * permission.
     */
    var isMyLocationEnabled = false
    val projection get() = Projection(cameraPosition, view)

    internal val view: View = object : View(context) {
        override fun onDraw(canvas: Canvas) {
            canvas.drawColor(Color.rgb(0xDD, 0xE8, 0xD8))
            val projection = projection
            markers.filter { it.isVisible }.forEach { marker ->
                val icon = marker.icon?.bitmap(context) ?: return@forEach
                val at = projection.toScreenLocation(marker.position)
                canvas.drawBitmap(icon, at.x - icon.width / 2f, at.y - icon.height.toFloat(), null)
            }
        }

        override fun onTouchEvent(event: MotionEvent): Boolean {
            if (event.action == MotionEvent.ACTION_UP) {
                val projection = projection
                // A false result leaves the camera and info window alone; the library then centres
                // on the marker and opens its window.
                markers.lastOrNull { marker ->
                    val icon = marker.icon?.bitmap(context) ?: return@lastOrNull false
                    val at = projection.toScreenLocation(marker.position)
                    marker.isVisible && event.x.toInt() in at.x - icon.width / 2..at.x + icon.width / 2 &&
                        event.y.toInt() in at.y - icon.height..at.y
                }?.let { markerClickListener?.onMarkerClick(it) }
            }
            return true
        }
    }

    fun moveCamera(update: CameraUpdate) {
        cameraPosition = update.position
        view.invalidate()
        handler.post { cameraIdleListener?.onCameraIdle() }
    }

    fun animateCamera(update: CameraUpdate) = animateCamera(update, null)

    fun animateCamera(update: CameraUpdate, callback: CancelableCallback?) {
        moveCamera(update)
        handler.post { callback?.onFinish() }
    }

    fun addMarker(options: MarkerOptions): Marker = Marker(this, options).also { markers += it; view.invalidate() }

    internal fun redraw() = view.invalidate()

    fun setOnCameraIdleListener(listener: OnCameraIdleListener?) { cameraIdleListener = listener }
    fun setOnMarkerClickListener(listener: OnMarkerClickListener?) { markerClickListener = listener }
    /**
     * These listeners and the adapter are ignored here.
     */
    fun setOnMarkerDragListener(listener: OnMarkerDragListener?) {}
    fun setOnInfoWindowClickListener(listener: OnInfoWindowClickListener?) {}
    fun setOnInfoWindowLongClickListener(listener: OnInfoWindowLongClickListener?) {}
    fun setInfoWindowAdapter(adapter: InfoWindowAdapter?) {}
}

class UiSettings internal constructor() {
    var isMyLocationButtonEnabled = true
}

/** Screen pixels of the map's view against the camera, on a world 256 dp wide at zoom 0. */
class Projection internal constructor(camera: CameraPosition, private val view: View) {
    private val world = SphericalMercatorProjection(256.0 * 2.0.pow(camera.zoom.toDouble()) * view.resources.displayMetrics.density)
    private val centre = world.toPoint(camera.target)

    fun toScreenLocation(location: LatLng): Point = world.toPoint(location).let {
        Point((it.x - centre.x + view.width / 2.0).roundToInt(), (it.y - centre.y + view.height / 2.0).roundToInt())
    }

    private fun at(x: Int, y: Int) =
        world.toLatLng(com.google.maps.android.geometry.Point(x - view.width / 2.0 + centre.x, y - view.height / 2.0 + centre.y))

    val visibleRegion: VisibleRegion
        get() {
            val nearLeft = at(0, view.height)
            val farRight = at(view.width, 0)
            return VisibleRegion(nearLeft, at(view.width, view.height), at(0, 0), farRight, LatLngBounds(nearLeft, farRight))
        }
}

class CameraUpdate internal constructor(internal val position: CameraPosition)

object CameraUpdateFactory {
    @JvmStatic
    fun newLatLngZoom(latLng: LatLng, zoom: Float) = CameraUpdate(CameraPosition(latLng, zoom, 0f, 0f))
}
