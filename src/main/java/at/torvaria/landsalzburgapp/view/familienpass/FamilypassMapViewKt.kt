/*
 * Prepares a point feature for the partner symbol layer: full icon opacity and not selected. Other
 * geometries pass through unchanged, and the same instance is returned.
 */
@file:JvmName("FamilypassMapViewKt")

package at.torvaria.landsalzburgapp.view.familienpass

import at.torvaria.landsalzburgapp.extenstion.isPoint

import org.maplibre.geojson.Feature

fun Feature.getAsSuitableFamilienpassFeature(): Feature {
    if (isPoint()) {
        addNumberProperty(FamilypassMapView.FeatureAttributeKey.ICON_OPACITY, 1f)
        addBooleanProperty(FamilypassMapView.FeatureAttributeKey.SELECTED, false)
    }
    return this
}
