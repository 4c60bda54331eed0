/*
 * Mutable two-corner box; from builds it from four scalars.
 */
package at.torvaria.baselibrary.dao.model.map

/**
 * A box given by its south west and north east corner.
 */
class PositionBounds(var sw: Position, var ne: Position) {

    companion object {
        /**
         * minX/maxX are latitudes and minY/maxY are longitudes.
         */
        fun from(minX: Double, minY: Double, maxX: Double, maxY: Double): PositionBounds {
            // The min pair becomes sw and the max pair ne as given: from(47.0, 13.0, 48.0, 14.0)
            // gives sw Position(47.0, 13.0).
            return PositionBounds(Position(minX, minY), Position(maxX, maxY))
        }
    }
}
