/*
 * A mutable record for a road webcam that can be searched by its place name.
 */
package at.torvaria.landsalzburgapp.dao.model

data class RoadWebcam(
    var uuid: String,
    var webcamUrl: String,
    var roadCode: String,
    var place: String,
    var line1: String,
    var line2: String
) {
    /**
     * Matches case-insensitively against place only, ignoring the other fields. For example,
     * "salz" matches a place of "Salzburg".
     */
    fun contains(text: String): Boolean {
        return place.contains(text, true)
    }
}
