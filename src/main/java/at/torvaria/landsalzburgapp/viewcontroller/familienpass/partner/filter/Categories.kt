/*
 * Maps each partner category to its German display label; the companion converts a label back to
 * its constant and lists all labels in declaration order.
 */
package at.torvaria.landsalzburgapp.viewcontroller.familienpass.partner.filter

enum class Categories(val displayName: String) {
    LEARNING("Beratung/Lernen"),
    CARE("Betreuung"),
    SHOPPING("Einkaufen"),
    RESEARCH_AND_DISCOVER("Forschen und Entdecken"),
    SKIING("Schifahren"),
    SWIMMING("Schwimmen"),
    PLAYGROUND("Spiel- und Freizeitplätze"),
    SPORT("Sport"),
    TRANSPORT("Transport und Sightseeing"),
    SLEEPING("Übernachten"),
    EVENT("Veranstaltung"),
    HIKING("Wandern und Sommerrodeln");

    companion object {
        /**
         * Matching is exact and case-sensitive, so a label like "Sport " with a trailing space
         * returns null.
         */
        fun fromDisplayName(displayName: String): Categories? {
            return entries.find { it.displayName == displayName }
        }

        fun getAllDisplayNames(): List<String> {
            return entries.map { it.displayName }
        }
    }
}
