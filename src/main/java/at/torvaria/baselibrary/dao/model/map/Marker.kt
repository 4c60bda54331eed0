/*
 * Mutable map point whose anchorMarker getter returns the instance itself, so as a GeoObject it is
 * always anchored.
 */
package at.torvaria.baselibrary.dao.model.map

/**
 * A point on the map with its icon settings; it is its own anchor marker.
 */
class Marker(
        var id: String,
        var position: Position,
        var color: String?,
        var markerShape: String?,
        var iconId: Long?,
        var icon: String?) : GeoObject {

    /**
     * Leaves color, markerShape and iconId null.
     */
    constructor(id: String, position: Position, icon: String) : this(id, position, null, null, null, icon)

    override val anchorMarker: Marker?
        get() = this
}
