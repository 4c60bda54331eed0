package at.torvaria.baselibrary.util

import com.google.android.gms.maps.model.LatLng
import kotlin.math.sin
import kotlin.math.tan

object PolyUtil {
    /**
     * Returns `true` if the given point is inside the polygon or its edges.
     * @param point The point to test. Latitude must be in the interval [-90, 90].
     * @param polygon The vertices of the polygon. Latitudes must be in the interval [-90, 90].
     * @param geodesic `true` to draw edges along geodesic paths, `false` to draw edges along lines of
     * constant latitude (rhumb lines).
     */
    fun containsLocation(point: LatLng, polygon: List<LatLng>, geodesic: Boolean): Boolean {
        return containsLocation(point.latitude, point.longitude, polygon, geodesic)
    }

    /**
     * Returns `true` if the given point is inside the polygon or its edges.
     * @param latitude The latitude of the point to test, in the interval [-90, 90].
     * @param longitude The longitude of the point to test.
     * @param polygon The vertices of the polygon. Latitudes must be in the interval [-90, 90].
     * @param geodesic `true` to draw edges along geodesic paths, `false` to draw edges along lines of
     * constant latitude (rhumb lines).
     */
    fun containsLocation(
        latitude: Double,
        longitude: Double,
        polygon: List<LatLng>,
        geodesic: Boolean
    ): Boolean {
        // An empty polygon contains nothing, not even a point lying on a former vertex.
        if (polygon.size == 0) {
            return false
        }
        val lat3 = Math.toRadians(latitude)
        val lng3 = Math.toRadians(longitude)
        // The walk starts from the last vertex so that the closing edge from last back to first is
        // tested too.
        val prev = polygon[polygon.size - 1]
        var prevLat = Math.toRadians(prev.latitude)
        var prevLng = Math.toRadians(prev.longitude)
        var nIntersect = 0
        for (point2 in polygon) {
            // Longitudes are wrapped into [-pi, pi) relative to the previous vertex, so edges
            // crossing the antimeridian compare correctly.
            val dLng3: Double =
                MathUtil.wrap(lng3 - prevLng, -Math.PI, Math.PI)
            // Special case: point equal to vertex is inside.
            if (lat3 == prevLat && dLng3 == 0.0) {
                return true
            }
            val lat2 = Math.toRadians(point2.latitude)
            val lng2 = Math.toRadians(point2.longitude)

            // Offset longitudes by -lng1.
            if (intersects(
                    prevLat,
                    lat2,
                    MathUtil.wrap(lng2 - prevLng, -Math.PI, Math.PI),
                    lat3,
                    dLng3,
                    geodesic
                )
            ) {
                // This counts how many edges the ray from the point toward the west crosses.
                ++nIntersect
            }
            prevLat = lat2
            prevLng = lng2
        }
        // An odd number of crossings means the point is inside, following the even-odd rule. For
        // example, three crossings give inside and two give outside.
        return nIntersect and 1 != 0
    }

    /**
     * Returns `true` if the ray from (lat3, lng3) lng- crosses the segment from (lat1, lng1) to
     * (lat2, lng2), or it touches the southernmost end of the segment and (1) the ray passes east of
     * it, or (2) the segment does not continue southwards from that point. Otherwise, returns `false`.
     * Note that by considering only one of the segment's end points as part of the intersection we
     * ensure the code works correctly for polygon([1, 2], [-1, 0], [0, -1]), and similar cases.
     */
    private fun intersects(
        lat1: Double,
        lat2: Double,
        lng2: Double,
        lat3: Double,
        lng3: Double,
        geodesic: Boolean
    ): Boolean {
        // Both ends on the same side of lng3.
        return if (lng3 >= 0 && lng3 >= lng2 || lng3 < 0 && lng3 < lng2) {
            false
        } else if (lat3 <= -Math.PI / 2) {
            // Point is at the south pole.
            false
        } else if (lat1 <= -Math.PI / 2
            || lat2 <= -Math.PI / 2
            || lat1 >= Math.PI / 2
            || lat2 >= Math.PI / 2
        ) {
            // A segment end is at a pole.
            false
        } else if (lng2 <= -Math.PI) {
            // Segment longitude offset reaches -pi.
            false
        } else {
            // This linearly interpolates the edge's latitude at lng3, with the edge starting at
            // longitude 0. For example, lat1=0, lat2=0.2, lng2=0.4 and lng3=0.1 give
            // (0*0.3+0.2*0.1)/0.4 = 0.05. This is only a cheap pre-check before the exact curve
            // test below.
            val linearLat = (lat1 * (lng2 - lng3) + lat2 * lng3) / lng2
            // Northern hemisphere and point under lat-lng line.
            if (lat1 >= 0 && lat2 >= 0 && lat3 < linearLat) {
                false
            } else if (lat1 <= 0 && lat2 <= 0 && lat3 >= linearLat) {
                // Southern hemisphere and point above lat-lng line.
                true
            } else {
                // Point at the north pole, otherwise compare against the edge's latitude.
                lat3 >= Math.PI / 2 || if (geodesic) tan(lat3) >= tanLatGC(
                    lat1,
                    lat2,
                    lng2,
                    lng3
                ) else MathUtil.mercator(
                    lat3
                ) >= mercatorLatRhumb(lat1, lat2, lng2, lng3)
            }
        }
    }

    /**
     * Returns the tangent of the latitude of the generalized intersection point of the Great Circle
     * from (lat1, 0) to (lat2, lng2) with the great circle from (lat3, lng3) to the North pole.
     */
    private fun tanLatGC(lat1: Double, lat2: Double, lng2: Double, lng3: Double): Double {
        // lng2 is nonzero at this point, because the earlier same-side test rejects lng2 equal to
        // 0. That means sin(lng2) is not 0 within the allowed range.
        return (tan(lat1) * sin(lng2 - lng3) + tan(lat2) * sin(lng3)) / sin(
            lng2
        )
    }

    /**
     * Returns the mercator latitude of the generalized intersection point of the Rhumb line from
     * (lat1, 0) to (lat2, lng2) with the Rhumb line from (lat3, lng3) to the North pole.
     */
    private fun mercatorLatRhumb(lat1: Double, lat2: Double, lng2: Double, lng3: Double): Double {
        return (MathUtil.mercator(lat1) * (lng2 - lng3) + MathUtil.mercator(
            lat2
        ) * lng3) / lng2
    }
}
