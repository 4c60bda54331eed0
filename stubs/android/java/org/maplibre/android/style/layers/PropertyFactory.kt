// Stand-in for the MapLibre Android SDK (org.maplibre.gl:android-sdk), whose native renderer cannot
// load in a JVM. Written from its callers (FamilypassMapView, FamilypassMapboxBundle,
// PartnerListHeader, FamilypassPartnerDetailActivity); nothing is drawn, the map keeps what it is
// given (style, sources, layers, images, camera) so the code around it runs.
// Replaces org.maplibre.android.style.layers.PropertyFactory (the icon properties the app sets;
// names as in the MapLibre style spec).
package org.maplibre.android.style.layers

import org.maplibre.android.style.expressions.Expression

object PropertyFactory {

    @JvmStatic
    fun iconImage(value: Expression) = PropertyValue("icon-image", value)

    @JvmStatic
    fun iconOpacity(value: Expression) = PropertyValue("icon-opacity", value)

    @JvmStatic
    fun iconAnchor(value: String) = PropertyValue("icon-anchor", value)

    @JvmStatic
    fun iconAllowOverlap(value: Boolean) = PropertyValue("icon-allow-overlap", value)

    @JvmStatic
    fun iconOffset(value: Array<Float>) = PropertyValue("icon-offset", value)

    @JvmStatic
    fun iconSize(value: Expression) = PropertyValue("icon-size", value)
}
