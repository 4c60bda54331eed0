/*
 * Groups service messages under a district name. Both fields default to empty, not null.
 */
package at.torvaria.landsalzburgapp.dao.model

import java.util.ArrayList

data class DistrictMessageCollection(
        var name: String = "",
        var items: ArrayList<ServiceMessage> = ArrayList())
