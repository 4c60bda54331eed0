package at.torvaria.baselibrary.util.map

/**
 * The encoded polyline and the index of the next character to read.
 */
class DecodingStatus(val encoded: String, var decodeIndex: Int)
