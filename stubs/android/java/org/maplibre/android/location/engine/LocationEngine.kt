// Stand-in for the MapLibre Android SDK (org.maplibre.gl:android-sdk), whose native renderer cannot
// load in a JVM. Written from its callers (FamilypassMapView, FamilypassMapboxBundle,
// PartnerListHeader, FamilypassPartnerDetailActivity); nothing is drawn, the map keeps what it is
// given (style, sources, layers, images, camera) so the code around it runs.
// Replaces org.maplibre.android.location.engine.LocationEngine (the one member the app calls).
package org.maplibre.android.location.engine

interface LocationEngine {
    fun getLastLocation(callback: LocationEngineCallback<LocationEngineResult>)
}
