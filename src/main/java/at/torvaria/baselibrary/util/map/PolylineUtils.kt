package at.torvaria.baselibrary.util.map

import android.util.Base64

import at.torvaria.baselibrary.dao.model.map.Position
import kotlin.math.floor
import kotlin.math.pow

/**
 * @suppress
 */
object PolylineUtils {

    /**
     * decodes the next number of the polyline
     * @suppress
     */
    private fun decodeNumber(decode: DecodingStatus): Int {
        var ret = 0
        var shift = 0
        var b: Int

        do {
            // Each character carries 5 payload bits plus 63; a value of 32 or more after
            // subtracting '?' means another chunk follows.
            b = decode.encoded[decode.decodeIndex++].toInt() - '?'.toInt()
            ret = ret or (b and 31 shl shift)
            shift += 5
        } while (b >= 32)

        // Zigzag sign: the low bit marks a negative, so 3 becomes -2 and 4 becomes 2.
        if ((ret and 1) != 0) ret = (ret shr 1).inv() //if its negative, reverse.
        else ret = ret shr 1

        return ret
    }

    /**
     * takes a Google Polyline and calculates a List of Position-Objects out of it
     *
     * @param    encoded the polyline
     * @param    hasAltitude if altitude is used for calculating the point list
     *
     * @return List of Positions
     * @suppress
     */
    fun decodePolyline(
        encoded: String,
        hasAltitude: Boolean
    ): List<Position> {
        return decodePolyline(
            encoded,
            hasAltitude,
            5,
            false
        )
    }

    /**
     * takes a Google Polyline and calculates a list of Position-Objects out of it
     *
     * @param    encoded the polyline
     * @param    hasAltitude if altitude is used for calculating the point list
     * @param    precision the precision, used for encoding
     * @param    useBase64 if the given polyline is base64 encoded
     *
     * @return list of Positions
     * @suppress
     */
    fun decodePolyline(
        encoded: String,
        hasAltitude: Boolean,
        precision: Int,
        useBase64: Boolean
    ): List<Position> {
        // Precision 5 divides by 100000, so an integer sum of 4812345 becomes 48.12345.
        val precisionCalc = 10.0.pow(precision.toDouble())
        val positions = ArrayList<Position>()
        var lat = 0
        var lng = 0
        var alt = 0

        val decodedString = if (useBase64) {
            val decodedBase64Bytes = Base64.decode(encoded, Base64.DEFAULT)
            String(decodedBase64Bytes)
        } else {
            encoded
        }

        val len = decodedString.length
        val decoder = DecodingStatus(decodedString, 0)
        // Input cut off in the middle of a number makes decodeNumber read past the end and throw.
        while (decoder.decodeIndex < len) {
            // Every value is a delta from the previous point, so lat, lng and alt are running sums
            // and points must be decoded in order.
            lat += decodeNumber(decoder)
            lng += decodeNumber(decoder)

            if (hasAltitude) {
                alt += decodeNumber(decoder)

                positions.add(
                    Position(
                        lat / precisionCalc,
                        lng / precisionCalc,
                        alt / precisionCalc
                    )
                )
            } else {
                positions.add(Position(lat / precisionCalc, lng / precisionCalc, 0.0))
            }
        }

        return positions
    }

    /**
     * @suppress
     */
    private fun floorPrecision(coordinate: Double, precision: Int): Int {
        // floor rounds toward negative infinity, so -1.234567 at precision 5 becomes -123457.
        return floor(coordinate * 10.0.pow(precision.toDouble())).toInt()
    }

    /**
     * @suppress
     */
    private fun encodeSignedNumber(num: Int): String {
        // Zigzag encoding: -1 becomes 1 and 1 becomes 2, so small magnitudes of either sign stay
        // short.
        var sgn_num = num shl 1
        if (num < 0) {
            sgn_num = sgn_num.inv()
        }
        return encodeNumber(sgn_num)
    }

    /**
     * encodes a single non-negative number in 5-bit chunks
     *
     * @suppress
     */
    private fun encodeNumber(num: Int): String {
        val encodeString = StringBuffer()
        var value = num

        while (value >= 0x20) {
            // Emits 5 bits with the continuation bit 0x20 set; the final chunk is written below
            // without it.
            encodeString.append(((0x20 or (value and 0x1f)) + 63).toChar())
            value = value shr 5
        }

        value += 63
        encodeString.append(value.toChar())

        return encodeString.toString()
    }

    /**
     * takes a list of points and creates a google polyline out of it.
     * altitude is also supported. check pointlist before.
     *
     * @param    pointList the Positions to encode
     * @param    precision the precision, used for encoding
     * @param    useBase64 should return a base64 encoded String
     *
     * @return String of encoded Positions
     *
     * @see decodePolyline()
     * @suppress
     */
    fun createEncodings(
        pointList: List<Position?>,
        precision: Int = 5,
        useBase64: Boolean = false
    ): String {
        val polylineResult = StringBuffer()

        var lastLat = 0
        var lastLng = 0
        var lastAlt = 0

        // Null entries are skipped and do not reset the running deltas.
        for (pointArray in pointList) {
            if (pointArray != null) {
                val lat = floorPrecision(pointArray.lat, precision)
                val lng = floorPrecision(pointArray.lng, precision)
                // Negative altitude is encoded as 0. An altitude value is always written, so the
                // result only decodes correctly with hasAltitude set to true.
                val alt: Int = if (pointArray.alt >= 0) floorPrecision(pointArray.alt, precision) else floorPrecision(0.0, precision)

                // Deltas are taken against the last encoded point, starting from 0, which matches
                // the running sums in decodePolyline.
                val deltaLat = lat - lastLat
                val deltaLng = lng - lastLng
                val deltaAlt = alt - lastAlt

                polylineResult.append(encodeSignedNumber(deltaLat)).append(encodeSignedNumber(deltaLng))
                    .append(encodeSignedNumber(deltaAlt))

                lastAlt = alt
                lastLat = lat
                lastLng = lng
            }
        }

        return if (useBase64) {
            val encodeBase64Bytes =
                Base64.encode(polylineResult.toString().toByteArray(), Base64.DEFAULT)
            String(encodeBase64Bytes)
        } else {
            polylineResult.toString()
        }
    }

}
