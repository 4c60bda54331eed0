package at.torvaria.landsalzburgapp.view.familienpass

/**
 * Adapts a plain label and id to Listable.
 */
data class DefaultListable(
    val myLabel: String,
    val id: Int
): Listable {

    override fun getLabel(): String {
        return myLabel
    }

    override fun getItemId(): Int {
        return id
    }
}
