/*
 * Map area whose anchorMarker getter always returns null, unlike Marker.
 */
package at.torvaria.baselibrary.dao.model.map

/**
 * An area on the map; it has no anchor marker.
 */
class Polygon : GeoObject {
    override val anchorMarker: Marker?
        get() = null
}
