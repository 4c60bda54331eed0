/*
 * Groups one map source with the layers that draw it and a map of features keyed by string id.
 * create builds the layers by passing the source id to the style lambda, so the layers can
 * reference their own source. put tags each feature with the bundle identifier and replaces any
 * feature already under that key. featureCollection rebuilds a GeoJSON collection from the map on
 * every read, in insertion order.
 */
package at.torvaria.landsalzburgapp.view.familienpass

import org.maplibre.android.style.layers.Layer
import org.maplibre.android.style.sources.Source
import org.maplibre.geojson.Feature
import org.maplibre.geojson.FeatureCollection

class FamilypassMapboxBundle private constructor(
    var identifier: String,
    var styleLayer: List<Layer>,
    var source: Source,
    var features: MutableMap<String, Feature>,
    var priority: Int
) {

    companion object {
        /**
         * priority defaults to 1000; FamilypassMapView adds the bundles to the style in descending
         * priority order.
         */
        fun create(
            identifier: String,
            source: Source,
            priority: Int = 1000,
            style: (id: String) -> List<Layer>
        ) =
            FamilypassMapboxBundle(
                identifier,
                style.invoke(source.id),
                source,
                mutableMapOf(),
                priority
            )
    }

    val featureCollection: FeatureCollection
        get() = FeatureCollection.fromFeatures(features.map { it.value }.toMutableList())

    fun put(identifier: String, feature: Feature) {
        feature.addStringProperty(
            FamilypassMapView.FeatureAttributeKey.MAPBOX_BUNDLE_IDENTIFIER,
            this.identifier
        )
        features[identifier] = feature
    }

    fun remove(identifier: String) = features.remove(identifier)

    fun clear() {
        features.clear()
    }
}
