package at.torvaria.baselibrary.dao.model

import at.torvaria.baselibrary.dao.model.resource.Resource

/**
 * A shared route or selection; numeric fields use -1 when not set.
 */
data class Bookmark(
        val pointStart: Int,
        val linkedResourceId: List<Long>,
        val pointEnd: Int,
        val geoObjectStart: Int,
        val watchListId: List<Long>,
        val hashLink: String,
        val routeResourceId: Long,
        val additional: AdditionalBookmark?,
        val highLightResource: MutableList<Resource>,
        val geoObjectEnd: Int) {

    /**
     * Extra bookmark data, decoded from a JSON string with a plain Gson.
     */
    class AdditionalBookmark
}
