// Stand-in for the MapLibre Android SDK (org.maplibre.gl:android-sdk), whose native renderer cannot
// load in a JVM. Written from its callers (FamilypassMapView, FamilypassMapboxBundle,
// PartnerListHeader, FamilypassPartnerDetailActivity); nothing is drawn, the map keeps what it is
// given (style, sources, layers, images, camera) so the code around it runs.
// Replaces org.maplibre.android.location.engine.LocationEngineResult.
package org.maplibre.android.location.engine

import android.location.Location

class LocationEngineResult private constructor(private val locations: List<Location>) {

    /** The newest location of the result, null when it has none. */
    val lastLocation: Location?
        get() = locations.lastOrNull()

    internal companion object {
        // create is internal here, whereas the library's LocationEngineResult.create is public.
        fun create(location: Location) = LocationEngineResult(listOf(location))
    }
}
