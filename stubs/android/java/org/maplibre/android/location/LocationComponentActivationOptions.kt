// Stand-in for the MapLibre Android SDK (org.maplibre.gl:android-sdk), whose native renderer cannot
// load in a JVM. Written from its callers (FamilypassMapView, FamilypassMapboxBundle,
// PartnerListHeader, FamilypassPartnerDetailActivity); nothing is drawn, the map keeps what it is
// given (style, sources, layers, images, camera) so the code around it runs.
// Replaces org.maplibre.android.location.LocationComponentActivationOptions and its builder.
package org.maplibre.android.location

import android.content.Context

import org.maplibre.android.location.engine.LocationEngine
import org.maplibre.android.maps.Style

class LocationComponentActivationOptions private constructor(
    val context: Context,
    val style: Style,
    val locationEngine: LocationEngine?
) {

    class Builder internal constructor(private val context: Context, private val style: Style) {
        /**
         * Null when never set, where the library's builder uses a default engine.
         */
        private var locationEngine: LocationEngine? = null

        fun locationEngine(locationEngine: LocationEngine?): Builder {
            this.locationEngine = locationEngine
            return this
        }

        fun build() = LocationComponentActivationOptions(context, style, locationEngine)
    }

    companion object {
        @JvmStatic
        fun builder(context: Context, style: Style) = Builder(context, style)
    }
}
