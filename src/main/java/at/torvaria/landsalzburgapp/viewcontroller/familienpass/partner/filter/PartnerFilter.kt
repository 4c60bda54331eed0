package at.torvaria.landsalzburgapp.viewcontroller.familienpass.partner.filter

data class PartnerFilter(
    var searchTerm: String? = null,
    var selectedDistricts: List<String> = emptyList(),
    var categories: List<String> = emptyList(),
    var showFavourites: Boolean = false
) {
    /**
     * Checks whether there is no actual filter set.
     * The filter is treated as set if the search term is not blank, if the districts or the categories are not empty
     * or if showFavourites is true.
     * @return true if the filter is empty
     */
    fun isEmpty(): Boolean {
        // A search term of only spaces counts as no filter, so it alone never makes the filter
        // active.
        return (searchTerm.isNullOrBlank()) && selectedDistricts.isEmpty() && categories.isEmpty() && !showFavourites
    }

    /**
     * Checks whether the filter is not empty/set.
     * @return true if the filter is not empty/set
     */
    fun isActive(): Boolean {
        return !isEmpty()
    }

    /**
     * Creates a filter with all members/parameters at their initial values; this instance is left unchanged.
     * @return a new empty PartnerFilter instance
     */
    fun clear(): PartnerFilter {
        return PartnerFilter()
    }

    /**
     * Counts filter groups, not selected values: two districts plus three categories give 2, and a
     * whitespace-only search term adds nothing, matching isEmpty.
     */
    fun countFilters(): Int {
        var count = 0
        if (!searchTerm.isNullOrBlank()) count++
        if (selectedDistricts.isNotEmpty()) count++
        if (categories.isNotEmpty()) count++
        if (showFavourites) count++
        return count
    }
}
