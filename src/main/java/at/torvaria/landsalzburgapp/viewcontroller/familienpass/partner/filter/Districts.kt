/*
 * Pairs each district, plus a supra-regional entry, with its German display label; the lookup and
 * listing work the same way as in Categories.
 */
package at.torvaria.landsalzburgapp.viewcontroller.familienpass.partner.filter

enum class Districts(val displayName: String) {
    SALZBURG_STADT("Stadt Salzburg"),
    FLACHGAU("Flachgau"),
    TENNENGAU("Tennengau"),
    PONGAU("Pongau"),
    PINZGAU("Pinzgau"),
    LUNGAU("Lungau"),
    UEBERREGIONAL("Überregional");

    companion object {
        /**
         * Returns null unless a label matches exactly, e.g. "Salzburg Stadt".
         */
        fun fromDisplayName(displayName: String): Districts? {
            return entries.find { it.displayName == displayName }
        }

        fun getAllDisplayNames(): List<String> {
            return entries.map { it.displayName }
        }
    }
}
