// Stand-in for the MapLibre Android SDK (org.maplibre.gl:android-sdk), whose native renderer cannot
// load in a JVM. Written from its callers (FamilypassMapView, FamilypassMapboxBundle,
// PartnerListHeader, FamilypassPartnerDetailActivity); nothing is drawn, the map keeps what it is
// given (style, sources, layers, images, camera) so the code around it runs.
// Replaces org.maplibre.android.style.expressions.Expression: kept as operator and arguments (the
// style-spec form), not evaluated.
package org.maplibre.android.style.expressions

class Expression private constructor(val operator: String, vararg val arguments: Any) {

    companion object {
        /** The feature property of that name. */
        @JvmStatic
        fun get(key: String) = Expression("get", key)

        @JvmStatic
        fun toNumber(input: Expression) = Expression("to-number", input)

        @JvmStatic
        fun division(first: Expression, second: Expression) = Expression("/", first, second)

        @JvmStatic
        fun literal(number: Number) = Expression("literal", number)
    }
}
