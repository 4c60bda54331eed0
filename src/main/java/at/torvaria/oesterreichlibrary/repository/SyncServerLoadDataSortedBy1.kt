package at.torvaria.oesterreichlibrary.repository

/**
 * Orders strings by their natural order; T is not used in the comparison.
 */
class SyncServerLoadDataSortedBy1<T> : Comparator<String> {
    override fun compare(p1: String, p2: String) = compareValues(p1, p2)
}
