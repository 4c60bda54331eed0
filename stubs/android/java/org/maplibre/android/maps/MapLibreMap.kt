// Stand-in for the MapLibre Android SDK (org.maplibre.gl:android-sdk), whose native renderer cannot
// load in a JVM. Written from its callers (FamilypassMapView, FamilypassMapboxBundle,
// PartnerListHeader, FamilypassPartnerDetailActivity); nothing is drawn, the map keeps what it is
// given (style, sources, layers, images, camera) so the code around it runs.
// Replaces org.maplibre.android.maps.MapLibreMap: keeps the camera, the style (loaded on the main
// looper's next turn after setStyle), click listeners, UI settings and the location component.
// queryRenderedFeatures finds the point features of the named symbol layers' GeoJSON sources
// whose position is within 24 dp of the screen point, topmost layer and last feature first.
package org.maplibre.android.maps

import android.graphics.PointF
import android.os.Handler
import android.os.Looper

import org.maplibre.android.camera.CameraUpdate
import org.maplibre.android.geometry.LatLng
import org.maplibre.android.geometry.LatLngBounds
import org.maplibre.android.location.LocationComponent
import org.maplibre.android.style.layers.SymbolLayer
import org.maplibre.android.style.sources.GeoJsonSource
import org.maplibre.geojson.Feature
import org.maplibre.geojson.Point

import kotlin.math.abs
import kotlin.math.log2
import kotlin.math.min

class MapLibreMap internal constructor(private val mapView: MapView) {

    val uiSettings = UiSettings()
    val locationComponent = LocationComponent()
    val projection = Projection(mapView, this)

    internal var cameraTarget = LatLng(0.0, 0.0)
    internal var cameraZoom = 0.0

    private var style: Style? = null
    private val awaitingStyle = mutableListOf<Style.OnStyleLoaded>()
    private val mapClickListeners = mutableListOf<OnMapClickListener>()
    private val handler = Handler(Looper.getMainLooper())

    fun addOnMapClickListener(listener: OnMapClickListener) {
        mapClickListeners.add(listener)
    }

    /** Replaces the style; the callback, then every getStyle waiting for it, get the new one. */
    fun setStyle(uri: String, callback: Style.OnStyleLoaded) {
        // The URI is never fetched or read, so the new style always starts with no sources, layers
        // or images; MapLibre builds them from the style document the URI names.
        val newStyle = Style(uri)
        style = null
        handler.post {
            style = newStyle
            callback.onStyleLoaded(newStyle)
            val waiting = awaitingStyle.toList()
            awaitingStyle.clear()
            waiting.forEach { it.onStyleLoaded(newStyle) }
        }
    }

    /** Gives the style to the callback now if one is loaded, else once one is. */
    fun getStyle(callback: Style.OnStyleLoaded) {
        val loaded = style
        if (loaded != null) {
            callback.onStyleLoaded(loaded)
        } else {
            awaitingStyle.add(callback)
        }
    }

    fun moveCamera(update: CameraUpdate) {
        update.applyTo(this)
    }

    /** Moves the camera at once: there is nothing drawn to animate. */
    fun animateCamera(update: CameraUpdate) {
        update.applyTo(this)
    }

    fun queryRenderedFeatures(coordinates: PointF, vararg layerIds: String): List<Feature> {
        val loaded = style ?: return emptyList()
        val radius = HIT_RADIUS_DP * mapView.resources.displayMetrics.density
        val found = mutableListOf<Feature>()
        for (layer in loaded.layers.asReversed()) {
            if (layer !is SymbolLayer || (layerIds.isNotEmpty() && layer.id !in layerIds)) continue
            val source = loaded.sources[layer.sourceId] as? GeoJsonSource ?: continue
            val features = source.featureCollection.features() ?: continue
            for (feature in features.asReversed()) {
                val point = feature.geometry() as? Point ?: continue
                val screen = projection.toScreenLocation(LatLng(point.latitude(), point.longitude()))
                // The hit area here is a square around each point, not the drawn icon that
                // MapLibre tests: at density 2 the radius is 48 px, so a point 40 px right of and
                // 40 px below the touch still counts.
                if (abs(screen.x - coordinates.x) <= radius && abs(screen.y - coordinates.y) <= radius) {
                    found.add(feature)
                }
            }
        }
        return found
    }

    /** Centres the bounds and takes the largest zoom that shows them inside the padded view. */
    internal fun fitBounds(bounds: LatLngBounds, padding: Int) {
        val west = Projection.mercatorX(bounds.longitudeWest)
        val east = Projection.mercatorX(bounds.longitudeEast)
        val north = Projection.mercatorY(bounds.latitudeNorth)
        val south = Projection.mercatorY(bounds.latitudeSouth)
        cameraTarget = LatLng(
            Projection.latitudeOf((north + south) / 2.0),
            Projection.longitudeOf((west + east) / 2.0)
        )
        val width = mapView.width - 2.0 * padding
        val height = mapView.height - 2.0 * padding
        // An unmeasured view keeps the zoom it has.
        if (width > 0 && height > 0) {
            val zoomX = if (east > west) log2(width / ((east - west) * Projection.TILE_SIZE)) else MAX_ZOOM
            val zoomY = if (south > north) log2(height / ((south - north) * Projection.TILE_SIZE)) else MAX_ZOOM
            cameraZoom = min(zoomX, zoomY).coerceIn(0.0, MAX_ZOOM)
        }
    }

    internal fun onTap(screenPoint: PointF) {
        val point = projection.fromScreenLocation(screenPoint)
        for (listener in mapClickListeners.toList()) {
            if (listener.onMapClick(point)) break
        }
    }

    interface OnMapClickListener {
        fun onMapClick(point: LatLng): Boolean
    }

    private companion object {
        const val HIT_RADIUS_DP = 24f
        const val MAX_ZOOM = 25.5
    }
}
