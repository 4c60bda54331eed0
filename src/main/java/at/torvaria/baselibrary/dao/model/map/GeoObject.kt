/*
 * Common type for map shapes; each implementation decides whether it has an anchor marker.
 */
package at.torvaria.baselibrary.dao.model.map

/**
 * A shape on the map; anchorMarker is the marker that stands for it, or null when it has none.
 */
interface GeoObject {
    val anchorMarker: Marker?
}
