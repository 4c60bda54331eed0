/*
 * Groups SVG icon settings in mutable data classes: color strings and marker shapes in
 * string-keyed maps, an enabled flag, and shapes that nest their size and anchor.
 */
package at.torvaria.baselibrary.dao.model.icon

data class SvgIconConfig(
    var predefinedColors: Map<String, String>,
    var markerShapes: Map<String, MarkerShape>,
    var enabled: Boolean,
    var iconForegroundColor: String,
    var iconActiveForegroundColor: String,
    var iconActiveBackgroundColor: String,
    var iconStatusForegroundColor: String
){
    data class MarkerShape(
        var svg: String,
        var style: String,
        var shapeDimensions: MarkerShapeDimensions
    ){
        companion object {
            val DEFAULT_MARKER_SHAPE_KEY = "standard"
        }
    }
    /**
     * Width and height are plain Ints with no range check, so zero or negative sizes are accepted.
     */
    data class MarkerShapeDimensions(var width: Int, var height: Int, var anchor: MarkerShapeAnchor)
    /**
     * Anchor coordinates are unchecked, so they may lie outside the shape's width and height.
     */
    data class MarkerShapeAnchor(var x: Int, var y: Int)

    companion object {
        val ICON_FOREGROUND_COLOR_KEY = "default"
        val ICON_FOREGROUND_COLOR_ACTIVE_KEY = "active"
        val ICON_FOREGROUND_COLOR_STATUS_KEY = "status"
    }
}
