/*
 * Pairs a fixed label with a numeric id to serve as a Listable.
 */
package at.torvaria.landsalzburgapp.view.familienpass

data class DefaultListable(
    val myLabel: String,
    val id: Int
): Listable {

    override val label: String get() {
        return myLabel
    }

    override val itemId: Int get() {
        return id
    }
}
