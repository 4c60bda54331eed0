// Stand-in for the MapLibre Android SDK (org.maplibre.gl:android-sdk), whose native renderer cannot
// load in a JVM. Written from its callers (FamilypassMapView, FamilypassMapboxBundle,
// PartnerListHeader, FamilypassPartnerDetailActivity); nothing is drawn, the map keeps what it is
// given (style, sources, layers, images, camera) so the code around it runs.
// Replaces org.maplibre.android.style.layers.Layer: an id and the properties set on it.
package org.maplibre.android.style.layers

abstract class Layer(val id: String) {

    private val properties = linkedMapOf<String, PropertyValue<*>>()

    fun setProperties(vararg properties: PropertyValue<*>) {
        properties.forEach { this.properties[it.name] = it }
    }
}
