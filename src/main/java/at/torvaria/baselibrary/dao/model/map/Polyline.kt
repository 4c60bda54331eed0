/*
 * Holds a map line as a list of positions with its bounds and stroke style, plus optional icon
 * settings for its start, middle and end. The positions are either passed in directly or decoded
 * by the secondary constructor from an encoded string into an initially empty list. The
 * anchorMarker getter turns the first icon group that has any field set into a Marker placed at
 * the matching position, and keeps it in a private field so later reads return the same object.
 */
package at.torvaria.baselibrary.dao.model.map

import at.torvaria.baselibrary.util.map.PolylineUtils
import java.util.UUID

data class Polyline(
        var identifier: String,
        var positions: MutableList<Position>,
        var bounds: PositionBounds,
        var strokeColor: String = "#000000",
        var bezier: Boolean = false,
        var strokeOpacity: Int = 100,
        var lineWidth: Int = 5,

        var svgStartIconColor: String? = null,
        var svgStartIconMarkerShape: String? = null,
        var svgStartIconId: Long? = null,
        var startIcon: String? = null,

        var svgMiddleIconColor: String? = null,
        var svgMiddleIconMarkerShape: String? = null,
        var svgMiddleIconId: Long? = null,
        var middleIcon: String? = null,

        var svgEndIconColor: String? = null,
        var svgEndIconMarkerShape: String? = null,
        var svgEndIconId: Long? = null,
        var endIcon: String?): GeoObject {

    /**
     * These caches sit outside the primary constructor, so they take no part in equals, hashCode,
     * toString or copy; a copy starts without them and builds new markers with new random
     * identifiers.
     */
    private var startMarker: Marker? = null
    private var middleMarker: Marker? = null
    private var endMarker: Marker? = null

    /**
     * This takes the same fields as the primary constructor, except that the positions come from
     * an encoded string instead of a list.
     */
    constructor(id: String,
                encoded: String,
                bounds: PositionBounds,
                strokeColor: String = "#000000",
                bezier: Boolean = false,
                strokeOpacity: Int = 100,
                lineWidth: Int = 5,
                svgStartIconColor: String? = null,
                svgStartIconMarkerShape: String? = null,
                svgStartIconId: Long? = null,
                startIcon: String? = null,
                svgMiddleIconColor: String? = null,
                svgMiddleIconMarkerShape: String? = null,
                svgMiddleIconId: Long? = null,
                middleIcon: String? = null,
                svgEndIconColor: String? = null,
                svgEndIconMarkerShape: String? = null,
                svgEndIconId: Long? = null,
                endIcon: String? = null):
            this(id,
                    mutableListOf(),
                    bounds,
                    strokeColor,
                    bezier,
                    strokeOpacity,
                    lineWidth,
                    svgStartIconColor,
                    svgStartIconMarkerShape,
                    svgStartIconId,
                    startIcon,
                    svgMiddleIconColor,
                    svgMiddleIconMarkerShape,
                    svgMiddleIconId,
                    middleIcon,
                    svgEndIconColor,
                    svgEndIconMarkerShape,
                    svgEndIconId,
                    endIcon) {
        // This runs after delegation has stored an empty list, so the decoded points become the
        // only content of positions.
        positions.addAll(PolylineUtils.decodePolyline(encoded, true))
    }

    // First available of the start, middle and end markers; each is created once and cached.
    override val anchorMarker: Marker?
        get() {
            var marker = startMarker
                    ?: if (startIcon != null || svgStartIconColor != null || svgStartIconMarkerShape != null || svgStartIconId != null) {
                        // positions.first() throws NoSuchElementException when positions is empty,
                        // so building any marker needs at least one point.
                        Marker(UUID.randomUUID().toString(), positions.first(), svgStartIconColor, svgStartIconMarkerShape, svgStartIconId, startIcon).also { startMarker = it }
                    } else {
                        null
                    }
            // Once a start marker exists, the middle and end branches are skipped and never built
            // by this getter.
            marker = marker
                    ?: middleMarker
                    ?: if (middleIcon != null || svgMiddleIconColor != null || svgMiddleIconMarkerShape != null || svgMiddleIconId != null) {
                        // Integer division picks the upper middle for even counts: 5 points and 4
                        // points both give index 2.
                        Marker(UUID.randomUUID().toString(), positions[positions.size / 2], svgMiddleIconColor, svgMiddleIconMarkerShape, svgMiddleIconId, middleIcon).also { middleMarker = it }
                    } else {
                        null
                    }
            marker = marker
                    ?: endMarker
                    ?: if (endIcon != null || svgEndIconColor != null || svgEndIconMarkerShape != null || svgEndIconId != null) {
                        // Because the marker is cached, changing positions later does not move it.
                        Marker(UUID.randomUUID().toString(), positions.last(), svgEndIconColor, svgEndIconMarkerShape, svgEndIconId, endIcon).also { endMarker = it }
                    } else {
                        null
                    }

            // This is null only when no field in any of the three icon groups is set.
            return marker
        }
}
