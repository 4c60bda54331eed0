// Stand-in for the MapLibre Android SDK (org.maplibre.gl:android-sdk), whose native renderer cannot
// load in a JVM. Written from its callers (FamilypassMapView, FamilypassMapboxBundle,
// PartnerListHeader, FamilypassPartnerDetailActivity); nothing is drawn, the map keeps what it is
// given (style, sources, layers, images, camera) so the code around it runs.
// Replaces org.maplibre.android.geometry.LatLng.
package org.maplibre.android.geometry

/**
 * No range check here; the library throws for latitude beyond ±90.
 */
data class LatLng(val latitude: Double, val longitude: Double)
