// Stand-in for the MapLibre Android SDK (org.maplibre.gl:android-sdk), whose native renderer cannot
// load in a JVM. Written from its callers (FamilypassMapView, FamilypassMapboxBundle,
// PartnerListHeader, FamilypassPartnerDetailActivity); nothing is drawn, the map keeps what it is
// given (style, sources, layers, images, camera) so the code around it runs.
// Replaces org.maplibre.android.location.engine.LocationEngineCallback.
package org.maplibre.android.location.engine

interface LocationEngineCallback<T> {
    fun onSuccess(result: T?)

    fun onFailure(exception: Exception)
}
