// Stand-in for the MapLibre Android SDK (org.maplibre.gl:android-sdk), whose native renderer cannot
// load in a JVM. Written from its callers (FamilypassMapView, FamilypassMapboxBundle,
// PartnerListHeader, FamilypassPartnerDetailActivity); nothing is drawn, the map keeps what it is
// given (style, sources, layers, images, camera) so the code around it runs.
// Replaces org.maplibre.android.style.sources.GeoJsonSource: keeps the features given to it
// (GeoJSON types from the served org.maplibre.gl:android-sdk-geojson).
package org.maplibre.android.style.sources

import org.maplibre.geojson.FeatureCollection

/**
 * options is kept but never read; MapLibre applies its clustering, tolerance and zoom settings.
 */
class GeoJsonSource(
    id: String,
    features: FeatureCollection,
    private val options: GeoJsonOptions
) : Source(id) {

    internal var featureCollection: FeatureCollection = features
        private set

    fun setGeoJson(featureCollection: FeatureCollection) {
        this.featureCollection = featureCollection
    }
}
