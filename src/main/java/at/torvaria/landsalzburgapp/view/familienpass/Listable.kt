/*
 * Contract for list items that expose an integer id and a label.
 */
package at.torvaria.landsalzburgapp.view.familienpass

interface Listable {
    val itemId: Int
    val label: String
}
