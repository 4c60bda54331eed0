package at.torvaria.baselibrary.util

/**
 * Four values, like Pair and Triple.
 */
data class Fourth<A, B, C, D>(val first: A, val second: B, val third: C, val fourth: D)
