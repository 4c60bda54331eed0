package at.torvaria.baselibrary.dao.model.map

/**
 * The coordinates of a Position as they are sent to a server.
 */
data class PositionUploadDto(val lat: Double, val lng: Double, val alt: Double)
