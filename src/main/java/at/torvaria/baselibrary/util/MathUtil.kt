/*
 * Stateless numeric helpers; wrap relies on mod to bring values below min back into range.
 */
package at.torvaria.baselibrary.util

import kotlin.math.PI
import kotlin.math.ln
import kotlin.math.tan

/**
 * Helpers for PolyUtil.
 */
object MathUtil {

    /**
     * Wraps n into [min, max); n already inside is returned unchanged.
     */
    fun wrap(n: Double, min: Double, max: Double): Double {
        // For example, wrap(190.0, -180.0, 180.0): mod(370, 360) is 10, and adding -180 gives
        // -170.
        return if (n >= min && n < max) n else mod(n - min, max - min) + min
    }

    /**
     * Non-negative remainder of x / m for positive m.
     */
    private fun mod(x: Double, m: Double): Double = ((x % m) + m) % m

    /**
     * Mercator y of a latitude in radians.
     */
    fun mercator(lat: Double): Double = ln(tan(lat * 0.5 + PI / 4))
}
