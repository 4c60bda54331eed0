package at.torvaria.baselibrary.variousrecyclerview.sectionadapter

/**
 * Position of an entry: its row inside its section.
 */
data class IndexPath(val row: Int, val section: Int)
