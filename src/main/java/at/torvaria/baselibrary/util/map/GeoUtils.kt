package at.torvaria.baselibrary.util.map

import at.torvaria.baselibrary.dao.model.map.Position
import at.torvaria.baselibrary.dao.model.map.PositionBounds
import kotlin.math.cos

/**
 * @suppress
 */
object GeoUtils {
    /**
     * creates a bounding box around a given position with given radius within a bounding box
     * @suppress
     */
    fun boundsAroundPosition(position: Position, meter: Int): PositionBounds {
        // The box reaches meter both north/south and east/west of the position, so its sides are
        // about 2 * meter long.
        val posSouthWest = movePosition(position, Direction.SW, meter)
        val posNorthEast = movePosition(position, Direction.NE, meter)

        return PositionBounds(posSouthWest, posNorthEast)
    }

    /**
     * creates a position that is the south west or north east position relative to the given position
     * at a given distance
     * @suppress
     */
    fun movePosition(position: Position, direction: Direction, meter: Int): Position {

        // Degrees of latitude per meter; 1000 m gives about 0.00909 degrees, which is subtracted
        // for SW and added for NE.
        var distanceLat = meter.toDouble() / 110000.574
        var lat: Double
        val lng: Double

        if (direction == Direction.SW) {
            lat = position.lat - distanceLat
            // A degree of longitude shrinks with cos(lat), and the already shifted lat is used
            // here. At lat 60 one degree is about 55500 m.
            distanceLat = 111000.32 * cos(Math.toRadians(lat))
            lng = position.lng - meter / distanceLat

        } else {
            lat = position.lat + distanceLat
            distanceLat = 111000.32 * cos(Math.toRadians(lat))
            lng = position.lng + meter / distanceLat
        }
        return Position(lat, lng)
    }

    /**
     * compass directions
     * @suppress
     */
    enum class Direction {
        SW, NE
    }
}
