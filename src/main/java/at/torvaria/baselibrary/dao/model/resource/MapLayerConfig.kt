/*
 * Describes a map tile layer: its zoom range, tile source and defaults. buildTileUrl turns these
 * into a URL template with {z}/{x}/{y} placeholders, taken from tileUrl alone, from tileUrl plus
 * folderName, or from the fixed base URL plus folderName.
 */
package at.torvaria.baselibrary.dao.model.resource

import at.torvaria.baselibrary.dao.model.map.Position

data class MapLayerConfig(
    val key: String,
    val name: String,
    val minZoom: Int,
    val maxZoom: Int,
    val type: String,
    val tileUrl: String? = null,
    val folderName: String? = null,
    val defaultCenter: Position = Position(47.0, 11.0),
    val defaultZoom: Int = 13,
    val scheme: String = SCHEME_TMS,
    val styleUrl: String? = null
) {
    companion object {
        val CONTWISE_MAP_LAYER_BASE_URL = "https://tiles.example/"
        val TYPE_VECTOR = "vector"
        val SCHEME_TMS = "tms"
        val SCHEME_XYZ = "xyz"
    }

    /**
     * When both tileUrl and folderName are set, tileUrl is used as a plain prefix, so it must end
     * in a slash; e.g. tileUrl "base/", folderName "topo" and type "png" give
     * "base/topo/{z}/{x}/{y}.png". A lone tileUrl is returned unchanged, without placeholders
     * added.
     */
    fun buildTileUrl(): String {
        return if (tileUrl != null && folderName != null) {
            // XYZ and TMS both put x before y in the path, e.g. "{z}/{x}/{y}.png"; they differ
            // only in the direction of the y axis.
            if (scheme == SCHEME_XYZ) {
                "${tileUrl}${folderName}/{z}/{x}/{y}.${type}"
            } else {
                "${tileUrl}${folderName}/{z}/{x}/{y}.${type}"
            }
        } else if (tileUrl != null) {
            tileUrl
        } else {
            "${CONTWISE_MAP_LAYER_BASE_URL}${folderName}/{z}/{x}/{y}.${type}"
        }
    }
}
