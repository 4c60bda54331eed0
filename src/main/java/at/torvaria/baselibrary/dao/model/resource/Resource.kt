/*
 * Holds a resource record with its geo objects and media, along with the table and column names
 * and the metadata keys used around it. Markers and polylines are read by filtering the mutable
 * geoObjects list by type. getAsSimpleResource copies name, teaser and description into a
 * SimpleResource and passes the id, type and lists through its metadata map under MetadataInfo
 * keys.
 */
package at.torvaria.baselibrary.dao.model.resource

import at.torvaria.baselibrary.dao.model.Medium
import at.torvaria.baselibrary.dao.model.map.GeoObject
import at.torvaria.baselibrary.dao.model.map.Marker
import at.torvaria.baselibrary.dao.model.map.Polyline
import at.torvaria.baselibrary.view.model.SimpleResource

data class Resource(
        var id: Long = -1,
        val name: String? = null,
        val teaser: String? = null,
        val description: String? = null,
        val objectTypeId: Long = -1,
        val metadata: Map<String, Any> = HashMap(),
        val geoObjects: MutableList<GeoObject> = mutableListOf(),
        val mediums: MutableList<Medium> = mutableListOf(),
        val objectType: String? = null
) {

    /**
     * Only the first geo object's anchorMarker is ever returned, so later geo objects are never
     * consulted; the result is null when geoObjects is empty.
     */
    fun getAnchorMarker(): Marker? = geoObjects.map { it.anchorMarker }.firstOrNull()

    // true only when the "functional" metadata value is the number 1
    val functional: Boolean
        get() = (metadata["functional"] as? Double) == 1.toDouble()

    fun getAllPolylines(): List<Polyline> {
        return geoObjects.filterIsInstance<Polyline>()
    }

    /**
     * Keeps only the geo objects that are Markers, in list order, so getFirstMarker may skip
     * earlier polylines.
     */
    fun getAllMakers(): List<Marker> {
        return geoObjects.filterIsInstance<Marker>()
    }

    fun getFirstMarker(): Marker? {
        return getAllMakers().firstOrNull()
    }

    fun getAsSimpleResource(): SimpleResource {
        val simpleResource = SimpleResource(name, teaser, description)
        simpleResource.metadata[MetadataInfo.GEO_OBJECTS] = geoObjects
        simpleResource.metadata[MetadataInfo.MEDIUMS] = mediums
        // id and objectTypeId are stored even when they still hold -1, their default.
        simpleResource.metadata[MetadataInfo.ID] = id
        simpleResource.metadata[MetadataInfo.OBJECT_TYPE_ID] = objectTypeId
        // objectType is written only when non-null, so an absent key, not a null value, marks it
        // as missing.
        if (objectType != null)
            simpleResource.metadata[MetadataInfo.OBJECT_TYPE] = objectType
        return simpleResource
    }

    companion object {
        /**
         * Names of the resource table and its columns: a JSON column, a point, and south-west and
         * north-east bounding-box corners.
         */
        val TABLE = "resource"
        val COLUMN_ID = "id"
        val COLUMN_NAME = "name"

        val COLUMN_JSON = "json"

        val COLUMN_LAT = "lat"
        val COLUMN_LNG = "lng"

        val COLUMN_SW_LAT = "sw_lat"
        val COLUMN_SW_LNG = "sw_lng"
        val COLUMN_NE_LAT = "ne_lat"
        val COLUMN_NE_LNG = "ne_lng"

    }

    /**
     * Keys into SimpleResource metadata; only ID, MEDIUMS, GEO_OBJECTS, OBJECT_TYPE and
     * OBJECT_TYPE_ID are written here.
     */
    object MetadataInfo {
        const val ID = "resource_id"
        const val RELEASE_DATE = "release_date"
        const val MEDIUMS = "mediums"
        const val GEO_OBJECTS = "geo_objects"
        const val OBJECT_TYPE = "object_type"
        const val OBJECT_TYPE_ID = "object_type_id"
        const val THUMBNAIL = "thumbnail"
        const val IMAGEAUTOR = "image_autor"

    }


}
