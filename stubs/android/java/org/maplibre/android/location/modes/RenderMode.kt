// Stand-in for the MapLibre Android SDK (org.maplibre.gl:android-sdk), whose native renderer cannot
// load in a JVM. Written from its callers (FamilypassMapView, FamilypassMapboxBundle,
// PartnerListHeader, FamilypassPartnerDetailActivity); nothing is drawn, the map keeps what it is
// given (style, sources, layers, images, camera) so the code around it runs.
// Replaces org.maplibre.android.location.modes.RenderMode (the mode the app uses).
package org.maplibre.android.location.modes

object RenderMode {
    /** The location is shown with the compass bearing. */
    const val COMPASS = 4
}
