// Stand-in for the MapLibre Android SDK (org.maplibre.gl:android-sdk), whose native renderer cannot
// load in a JVM. Written from its callers (FamilypassMapView, FamilypassMapboxBundle,
// PartnerListHeader, FamilypassPartnerDetailActivity); nothing is drawn, the map keeps what it is
// given (style, sources, layers, images, camera) so the code around it runs.
// Replaces org.maplibre.android.camera.CameraUpdate: a change of the map's camera.
package org.maplibre.android.camera

import org.maplibre.android.maps.MapLibreMap

class CameraUpdate internal constructor(private val change: (MapLibreMap) -> Unit) {
    internal fun applyTo(map: MapLibreMap) = change(map)
}
