/*
 * Holds a named section and the mutable list of items shown under it.
 */
package at.torvaria.landsalzburgapp.view.bezirk

import java.util.ArrayList

data class CollapsibleSection<T>(var name: String, var content: ArrayList<T>)
