// Stand-in for the MapLibre Android SDK (org.maplibre.gl:android-sdk), whose native renderer cannot
// load in a JVM. Written from its callers (FamilypassMapView, FamilypassMapboxBundle,
// PartnerListHeader, FamilypassPartnerDetailActivity); nothing is drawn, the map keeps what it is
// given (style, sources, layers, images, camera) so the code around it runs.
// Replaces org.maplibre.android.geometry.LatLngBounds and its Builder (no crossing of 180°).
package org.maplibre.android.geometry

class LatLngBounds internal constructor(
    val latitudeNorth: Double,
    val latitudeSouth: Double,
    val longitudeEast: Double,
    val longitudeWest: Double
) {

    /** Smallest bounds holding every included point. */
    class Builder {
        private val points = mutableListOf<LatLng>()

        fun include(latLng: LatLng): Builder {
            points.add(latLng)
            return this
        }

        /**
         * One point gives zero-size bounds, none NoSuchElementException; the library throws
         * InvalidLatLngBoundsException for fewer than two.
         */
        fun build() = LatLngBounds(
            points.maxOf { it.latitude },
            points.minOf { it.latitude },
            points.maxOf { it.longitude },
            points.minOf { it.longitude }
        )
    }
}
