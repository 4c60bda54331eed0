// Stand-in for the MapLibre Android SDK (org.maplibre.gl:android-sdk), whose native renderer cannot
// load in a JVM. Written from its callers (FamilypassMapView, FamilypassMapboxBundle,
// PartnerListHeader, FamilypassPartnerDetailActivity); nothing is drawn, the map keeps what it is
// given (style, sources, layers, images, camera) so the code around it runs.
// Replaces org.maplibre.android.maps.Projection: Web Mercator with 512-pixel tiles, the camera
// target at the middle of the view (no rotation or tilt).
package org.maplibre.android.maps

import android.graphics.PointF

import org.maplibre.android.geometry.LatLng

import kotlin.math.PI
import kotlin.math.atan
import kotlin.math.ln
import kotlin.math.pow
import kotlin.math.sinh
import kotlin.math.tan

class Projection internal constructor(private val mapView: MapView, private val map: MapLibreMap) {

    fun toScreenLocation(location: LatLng): PointF {
        val scale = worldSize(map.cameraZoom)
        val x = (mercatorX(location.longitude) - mercatorX(map.cameraTarget.longitude)) * scale + mapView.width / 2.0
        val y = (mercatorY(location.latitude) - mercatorY(map.cameraTarget.latitude)) * scale + mapView.height / 2.0
        return PointF(x.toFloat(), y.toFloat())
    }

    /**
     * Internal here, while the library's Projection.fromScreenLocation is public.
     */
    internal fun fromScreenLocation(point: PointF): LatLng {
        val scale = worldSize(map.cameraZoom)
        val x = mercatorX(map.cameraTarget.longitude) + (point.x - mapView.width / 2.0) / scale
        val y = mercatorY(map.cameraTarget.latitude) + (point.y - mapView.height / 2.0) / scale
        return LatLng(latitudeOf(y), longitudeOf(x))
    }

    internal companion object {
        const val TILE_SIZE = 512.0

        fun worldSize(zoom: Double) = TILE_SIZE * 2.0.pow(zoom)

        /** 0 at 180° W to 1 at 180° E. */
        fun mercatorX(longitude: Double) = (longitude + 180.0) / 360.0

        /** 0 at the top (north) to 1 at the bottom of the Mercator square. */
        fun mercatorY(latitude: Double) =
            (1.0 - ln(tan(PI / 4.0 + Math.toRadians(latitude) / 2.0)) / PI) / 2.0

        fun longitudeOf(x: Double) = x * 360.0 - 180.0

        fun latitudeOf(y: Double) = Math.toDegrees(atan(sinh(PI * (1.0 - 2.0 * y))))
    }
}
