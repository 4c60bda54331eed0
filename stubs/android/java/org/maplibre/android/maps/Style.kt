// Stand-in for the MapLibre Android SDK (org.maplibre.gl:android-sdk), whose native renderer cannot
// load in a JVM. Written from its callers (FamilypassMapView, FamilypassMapboxBundle,
// PartnerListHeader, FamilypassPartnerDetailActivity); nothing is drawn, the map keeps what it is
// given (style, sources, layers, images, camera) so the code around it runs.
// Replaces org.maplibre.android.maps.Style: keeps the style URI and the sources, layers (in the
// order added, the last on top) and images added to it.
package org.maplibre.android.maps

import android.graphics.Bitmap

import org.maplibre.android.style.layers.Layer
import org.maplibre.android.style.sources.Source

class Style internal constructor(val uri: String) {

    internal val sources = linkedMapOf<String, Source>()
    internal val layers = mutableListOf<Layer>()
    private val images = mutableMapOf<String, Bitmap>()

    /**
     * Reused ids replace a source or add a second layer; MapLibre throws CannotAddSourceException
     * or CannotAddLayerException.
     */
    fun addSource(source: Source) {
        sources[source.id] = source
    }

    fun addLayer(layer: Layer) {
        layers.add(layer)
    }

    fun addImage(name: String, image: Bitmap) {
        images[name] = image
    }

    fun getImage(id: String): Bitmap? = images[id]

    @Suppress("UNCHECKED_CAST")
    fun <T : Source> getSourceAs(sourceId: String): T? = sources[sourceId] as T?

    fun interface OnStyleLoaded {
        fun onStyleLoaded(style: Style)
    }
}
