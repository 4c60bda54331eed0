/*
 * Builds Gson instances for the app's JSON models by registering custom adapters on a fresh
 * GsonBuilder chosen by a GsonModel value. The GeoObject adapter reads objects tagged "point" as
 * Marker and "linestring" as Polyline, and each accepts two coordinate layouts. It writes Polyline
 * and Marker back under the keys it reads, so its output can be parsed again. The Bookmark adapter
 * fills missing fields with fixed defaults and parses two fields holding JSON text with separate
 * Gson instances, one of them carrying the GeoObject and Uri adapters. Nothing is cached: each
 * create call and each nested parse builds its own builder.
 */
package at.torvaria.baselibrary.dao.util

import android.net.Uri

import at.torvaria.baselibrary.dao.model.Bookmark
import at.torvaria.baselibrary.dao.model.map.GeoObject
import at.torvaria.baselibrary.dao.model.map.Marker
import at.torvaria.baselibrary.dao.model.map.Polygon
import at.torvaria.baselibrary.dao.model.map.Polyline
import at.torvaria.baselibrary.dao.model.map.Position
import at.torvaria.baselibrary.dao.model.map.PositionBounds
import at.torvaria.baselibrary.dao.model.resource.Resource
import at.torvaria.baselibrary.util.map.PolylineUtils

import com.github.salomonbrys.kotson.fromJson
import com.github.salomonbrys.kotson.get
import com.github.salomonbrys.kotson.jsonObject
import com.github.salomonbrys.kotson.put
import com.github.salomonbrys.kotson.registerTypeAdapter
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive

import java.util.UUID

/**
 * Creates [Gson] instances with the type adapters needed for a [GsonModel].
 */
object GsonFactory {

    /**
     * Returns a new Gson on every call, configured only by the adapters that the GsonModel branch
     * registers on its own builder.
     */
    fun create(model: GsonModel): Gson {
        val gsonBuilder = GsonBuilder()

        // GEO_OBJECT, RESOURCE and CONFIG get only the GeoObject and Uri adapters. BOOKMARK adds
        // the Bookmark adapter on top, CONTWISE2 only sets a date pattern, and any other model
        // gets a builder with default settings.
        when (model) {
            GsonModel.GEO_OBJECT -> createGeoObjectTypeAdapter(gsonBuilder)
            GsonModel.RESOURCE -> createGeoObjectTypeAdapter(gsonBuilder)
            GsonModel.BOOKMARK -> {
                createGeoObjectTypeAdapter(gsonBuilder)
                createBookmarkTypeAdapter(gsonBuilder)
            }
            // With this pattern a Date is read and written as text of the form year-month-day
            // hour:minute:second, using a 24-hour clock because of HH.
            GsonModel.CONTWISE2 ->
                gsonBuilder.setDateFormat("yyyy-MM-dd HH:mm:ss")
            GsonModel.CONFIG -> createGeoObjectTypeAdapter(gsonBuilder)
            else -> {
            }
        }

        // Adapters must be registered before this call, because the built Gson does not pick up
        // registrations made on the builder afterwards.
        return gsonBuilder.create()

    }

    /**
     * Registers only a deserializer for Bookmark. The model switch in create adds it after the
     * GeoObject adapter, on the same builder.
     */
    private fun createBookmarkTypeAdapter(gsonBuilder: GsonBuilder) {
        //deserialize
        gsonBuilder.registerTypeAdapter<Bookmark> {
            deserialize {
                // A JSON null gives a null Bookmark; any other element must be an object, or
                // asJsonObject fails.
                if (it.json.isJsonNull) {
                    null
                } else {
                    val obj = it.json.asJsonObject
                    // Each missing numeric field defaults to -1 and each missing id list to an
                    // empty ArrayList. For example, an object with only hashLink gives -1 for
                    // pointStart, pointEnd, geoObjectStart, geoObjectEnd and routeResourceId, and
                    // empty linkedResourceId and watchListId.
                    val pointStart = if (obj.has("pointStart")) it.json["pointStart"].asInt else -1
                    val linkedResourceId =
                        if (obj.has("linkedResourceId")) it.json["linkedResourceId"].asJsonArray.map {
                            // Inside map, it is the array element, not the deserializer context,
                            // and each element must be numeric for asLong.
                            it.asLong
                        } else ArrayList()
                    val pointEnd = if (obj.has("pointEnd")) it.json["pointEnd"].asInt else -1
                    val geoObjectStart =
                        if (obj.has("geoObjectStart")) it.json["geoObjectStart"].asInt else -1
                    val watchListId =
                        if (obj.has("watchListId")) it.json["watchListId"].asJsonArray.map {
                            it.asLong
                        } else ArrayList()
                    // hashLink is the one field read without a has() check or a default.
                    val hashLink = it.json["hashLink"].asString
                    val routeResourceId =
                        if (obj.has("routeResourceId")) it.json["routeResourceId"].asLong else -1
                    val additionalBookmark =
                        if (obj.has("additional")) {
                            // The additional value is JSON text stored as a string, so it is
                            // parsed a second time with a plain Gson into AdditionalBookmark.
                            val additionalBookmarkString = it.json["additional"].asString
                            GsonBuilder().create()
                                .fromJson<Bookmark.AdditionalBookmark>(additionalBookmarkString)
                        } else null
                    val geoObjectEnd =
                        if (obj.has("geoObjectEnd")) it.json["geoObjectEnd"].asInt else -1
                    // Starts empty and stays empty when highLightResource is absent, so the
                    // Bookmark always receives a list.
                    val highLightResource: MutableList<Resource> = ArrayList()

                    if (obj.has("highLightResource")) {
                        val highLightResourceString = it.json["highLightResource"].asString
                        val gson = GsonBuilder()
                        // The nested text is parsed with the GeoObject and Uri adapters
                        // registered, so GeoObject and Uri values inside the resources are handled
                        // as in a top-level parse.
                        createGeoObjectTypeAdapter(gson)

                        highLightResource.addAll(gson.create().fromJson<List<Resource>>(highLightResourceString))
                    }


                    // Arguments are positional and must follow the Bookmark constructor's
                    // parameter order.
                    Bookmark(
                        pointStart,
                        linkedResourceId,
                        pointEnd,
                        geoObjectStart,
                        watchListId,
                        hashLink,
                        routeResourceId,
                        additionalBookmark,
                        highLightResource,
                        geoObjectEnd
                    )
                }
            }
        }
    }

    /**
     * Registers both directions for Uri and GeoObject on the given builder. It is called by create
     * and again for the nested highLightResource parse.
     */
    private fun createGeoObjectTypeAdapter(gson: GsonBuilder) {

        // A Uri is kept as its string form, so serializing and then deserializing gives Uri.parse
        // of the same text.
        gson.registerTypeAdapter<Uri> {
            deserialize {
                Uri.parse(it.json.asString)
            }

            serialize {
                JsonPrimitive(it.src.toString())
            }
        }
        gson.registerTypeAdapter<GeoObject> {
            //deserialize
            deserialize {
                // A JSON null yields a null GeoObject before type is read.
                if (it.json.isJsonNull) {
                    null
                } else {
                    // The type value picks the subclass: "point" gives a Marker, "linestring" a
                    // Polyline, and anything else a placeholder Marker. The comparison is exact
                    // and case-sensitive.
                    val type = it.json["type"].asString
                    val obj = it.json.asJsonObject
                    // A primitive id is read with asString, so a numeric 42 becomes "42" and a
                    // string "abc" becomes "abc". Other elements use toString(). When neither
                    // id nor identifier exists, a random UUID is used, so the same input gets a
                    // different id on each parse.
                    val id = (obj.get("id") ?: obj.get("identifier"))
                        ?.let { e -> if (e.isJsonPrimitive) e.asString else e.toString() } ?: UUID.randomUUID().toString()

                    if (type == "point") { //Create Marker
                        // Points come in two layouts: a position object with lng, lat and alt, or
                        // a coordinates array whose first element has x, y and z, with later
                        // elements ignored. Both end in Position.fromXYZ with longitude first. For
                        // example, coordinates [{"x":16.3,"y":48.2,"z":0}] become fromXYZ(16.3,
                        // 48.2, 0.0).
                        if (obj.has("position")) {
                            //position
                            val lng = it.json["position"]["lng"].asDouble
                            val lat = it.json["position"]["lat"].asDouble
                            // alt has no default, so a position object without alt fails here.
                            val alt = it.json["position"]["alt"].asDouble

                            //icon
                            val color =
                                if (obj.has("svgStartIconColor")) it.json["svgStartIconColor"].asString else null
                            // The marker shape is passed in the argument named priority. Each icon
                            // field is null when its key is missing.
                            val priority =
                                if (obj.has("svgStartIconMarkerShape")) it.json["svgStartIconMarkerShape"].asString else null
                            val icon = if (obj.has("svgStartIconId")) it.json["svgStartIconId"].asLong else null
                            val realIcon = if (obj.has("startIcon")) it.json["startIcon"].asString else null

                            Marker(id, Position.fromXYZ(lng, lat, alt), color, priority, icon, realIcon)

                        } else {
                            //position
                            val lng = it.json["coordinates"][0]["x"].asDouble
                            // x is longitude and y latitude, matching the lng and lat keys of the
                            // other layout.
                            val lat = it.json["coordinates"][0]["y"].asDouble
                            val alt = it.json["coordinates"][0]["z"].asDouble

                            //icon
                            val color =
                                if (obj.has("svgStartIconColor")) it.json["svgStartIconColor"].asString else null
                            val priority =
                                if (obj.has("svgStartIconMarkerShape")) it.json["svgStartIconMarkerShape"].asString else null
                            val icon = if (obj.has("svgStartIconId")) it.json["svgStartIconId"].asLong else null
                            val realIcon = if (obj.has("startIcon")) it.json["startIcon"].asString else null

                            // Same icon fields as the position branch; only the source of the
                            // coordinates differs.
                            Marker(id, Position.fromXYZ(lng, lat, alt), color, priority, icon, realIcon)
                        }

                    } else if (type == "linestring") { //Create Polyline

                        // Bounds store x as longitude and y as latitude, but PositionBounds.from
                        // takes latitude before longitude for each corner. For example, sw {x:16,
                        // y:48} passes swLat 48 and swLng 16.
                        val swLat = it.json["bounds"]["sw"]["y"].asDouble
                        val swLng = it.json["bounds"]["sw"]["x"].asDouble
                        val neLat = it.json["bounds"]["ne"]["y"].asDouble
                        val neLng = it.json["bounds"]["ne"]["x"].asDouble

                        val bounds = PositionBounds.from(swLat, swLng, neLat, neLng)


                        // coordinates are either an encoded string or an array of x/y/z objects
                        try {
                            // A plain string passes here, and so does a one-element array, because
                            // Gson returns the sole element's string; that array is the shape
                            // serialize writes. An array of several elements makes asString throw
                            // IllegalStateException, and the catch reads it as x/y/z objects.
                            val coordinates = it.json["coordinates"].asString
                            val strokeColor =
                                if (obj.has("strokeColor")) it.json["strokeColor"].asString else "#000000"
                            val bezier = if (obj.has("bezier")) it.json["bezier"].asBoolean else false
                            val strokeOpacity =
                                if (obj.has("strokeOpacity")) it.json["strokeOpacity"].asInt else 100
                            val lineWidth =
                                if (obj.has("lineWidth")) it.json["lineWidth"].asInt else 5

                            //start icon
                            val startIconColor =
                                if (obj.has("svgStartIconColor")) it.json["svgStartIconColor"].asString else null
                            val startIconMarkerShape =
                                if (obj.has("svgStartIconMarkerShape")) it.json["svgStartIconMarkerShape"].asString else null
                            val startIconId =
                                if (obj.has("svgStartIconId")) it.json["svgStartIconId"].asLong else null
                            val startIcon =
                                if (obj.has("startIcon")) it.json["startIcon"].asString else null

                            //middle icon
                            val middleIconColor =
                                if (obj.has("svgMiddleIconColor")) it.json["svgMiddleIconColor"].asString else null
                            val middleIconMarkerShape =
                                if (obj.has("svgMiddleIconMarkerShape")) it.json["svgMiddleIconMarkerShape"].asString else null
                            val middleIconId =
                                if (obj.has("svgMiddleIconId")) it.json["svgMiddleIconId"].asLong else null
                            val middleIcon =
                                if (obj.has("middleIcon")) it.json["middleIcon"].asString else null

                            //end icon
                            val endIconColor = if (obj.has("svgEndIconColor")) it.json["svgEndIconColor"].asString else null
                            val endIconMarkerShape =
                                if (obj.has("svgEndIconMarkerShape")) it.json["svgEndIconMarkerShape"].asString else null
                            val endIconId =
                                if (obj.has("svgEndIconId")) it.json["svgEndIconId"].asLong else null
                            val endIcon =
                                if (obj.has("endIcon")) it.json["endIcon"].asString else null


                            // Here Polyline receives the encoded coordinate string, while the
                            // catch branch passes a list of Positions.
                            Polyline(
                                id,
                                coordinates,
                                bounds,
                                strokeColor,
                                bezier,
                                strokeOpacity,
                                lineWidth,
                                startIconColor,
                                startIconMarkerShape,
                                startIconId,
                                startIcon,
                                middleIconColor,
                                middleIconMarkerShape,
                                middleIconId,
                                middleIcon,
                                endIconColor,
                                endIconMarkerShape,
                                endIconId,
                                endIcon
                            )
                        } catch (ex: IllegalStateException) {
                            // Each element becomes Position.fromXYZ(x, y, z), so every element
                            // needs all three keys.
                            val coordinates =
                                it.json["coordinates"].asJsonArray.map {
                                    Position.fromXYZ(
                                        it["x"].asDouble,
                                        it["y"].asDouble,
                                        it["z"].asDouble
                                    )
                                }.toMutableList()

                            // The style and icon fields below are read exactly as in the try
                            // branch, so a change to one branch has to be repeated in the other.
                            val strokeColor =
                                if (obj.has("strokeColor")) it.json["strokeColor"].asString else "#000000"
                            val bezier = if (obj.has("bezier")) it.json["bezier"].asBoolean else false
                            val strokeOpacity =
                                if (obj.has("strokeOpacity")) it.json["strokeOpacity"].asInt else 100
                            val lineWidth =
                                if (obj.has("lineWidth")) it.json["lineWidth"].asInt else 5

                            //start icon
                            val startIconColor =
                                if (obj.has("svgStartIconColor")) it.json["svgStartIconColor"].asString else null
                            val startIconMarkerShape =
                                if (obj.has("svgStartIconMarkerShape")) it.json["svgStartIconMarkerShape"].asString else null
                            val startIconId =
                                if (obj.has("svgStartIconId")) it.json["svgStartIconId"].asLong else null
                            val startIcon =
                                if (obj.has("startIcon")) it.json["startIcon"].asString else null

                            //middle icon
                            val middleIconColor =
                                if (obj.has("svgMiddleIconColor")) it.json["svgMiddleIconColor"].asString else null
                            val middleIconMarkerShape =
                                if (obj.has("svgMiddleIconMarkerShape")) it.json["svgMiddleIconMarkerShape"].asString else null
                            val middleIconId =
                                if (obj.has("svgMiddleIconId")) it.json["svgMiddleIconId"].asLong else null
                            val middleIcon =
                                if (obj.has("middleIcon")) it.json["middleIcon"].asString else null

                            //end icon
                            val endIconColor = if (obj.has("svgEndIconColor")) it.json["svgEndIconColor"].asString else null
                            val endIconMarkerShape =
                                if (obj.has("svgEndIconMarkerShape")) it.json["svgEndIconMarkerShape"].asString else null
                            val endIconId =
                                if (obj.has("svgEndIconId")) it.json["svgEndIconId"].asLong else null
                            val endIcon =
                                if (obj.has("endIcon")) it.json["endIcon"].asString else null

                            Polyline(
                                id,
                                coordinates,
                                bounds,
                                strokeColor,
                                bezier,
                                strokeOpacity,
                                lineWidth,
                                startIconColor,
                                startIconMarkerShape,
                                startIconId,
                                startIcon,
                                middleIconColor,
                                middleIconMarkerShape,
                                middleIconId,
                                middleIcon,
                                endIconColor,
                                endIconMarkerShape,
                                endIconId,
                                endIcon
                            )
                        }


                    } else {
                        // Any other type value yields a Marker with the same id, a Position from
                        // its no-argument constructor and "default.png", so unknown types still
                        // deserialize instead of failing.
                        Marker(
                            id,
                            Position(),
                            "default.png"
                        )
                    }
                }
            }
            //serialize
            serialize {
                val src = it.src
                // Dispatches on the runtime subclass, since the adapter receives the value typed
                // as GeoObject.
                when (src) {
                    is Polyline -> {
                        val coordinates = JsonArray()
                        // The positions go out as one encoded string wrapped in a one-element
                        // array, which deserialize reads back through its asString path.
                        coordinates.add(PolylineUtils.createEncodings(src.positions))

                        val ne = JsonObject()
                        ne.addProperty("x", src.bounds.ne.lng)
                        ne.addProperty("y", src.bounds.ne.lat)
                        ne.addProperty("z", src.bounds.sw.alt)

                        val sw = JsonObject()
                        // x is longitude and y latitude, mirroring how deserialize reads the
                        // bounds corners.
                        sw.addProperty("x", src.bounds.sw.lng)
                        sw.addProperty("y", src.bounds.sw.lat)
                        sw.addProperty("z", src.bounds.sw.alt)

                        // Nested as bounds.sw and bounds.ne, the paths deserialize reads for a
                        // linestring.
                        val bounds = JsonObject()
                        bounds.add("sw", sw)
                        bounds.add("ne", ne)

                        // The type is written as "linestring" so deserialize routes it back to
                        // Polyline. The style and icon fields go out under the keys that
                        // deserialize reads.
                        jsonObject(
                            "identifier" to src.identifier,
                            "type" to "linestring",
                            "bounds" to bounds,
                            "svgStartIconColor" to src.svgStartIconColor,
                            "svgStartIconMarkerShape" to src.svgStartIconMarkerShape,
                            "svgStartIconId" to src.svgStartIconId,
                            "startIcon" to src.startIcon,
                            "svgMiddleIconColor" to src.svgMiddleIconColor,
                            "svgMiddleIconMarkerShape" to src.svgMiddleIconMarkerShape,
                            "svgMiddleIconId" to src.svgMiddleIconId,
                            "middleIcon" to src.middleIcon,
                            "svgEndIconColor" to src.svgEndIconColor,
                            "svgEndIconMarkerShape" to src.svgEndIconMarkerShape,
                            "svgEndIconId" to src.svgEndIconId,
                            "endIcon" to src.endIcon,
                            "coordinates" to coordinates,
                            "strokeColor" to src.strokeColor,
                            "bezier" to src.bezier,
                            "strokeOpacity" to src.strokeOpacity,
                            "lineWidth" to src.lineWidth
                        )
                    }

                    is Polygon -> {
                        jsonObject()

                    }

                    is Marker -> {
                        // The marker is serialized through the context and then tagged with type
                        // "point", which deserialize needs to rebuild a Marker, and its icon
                        // fields under the keys that deserialize reads. Both are added only when
                        // the result is a JSON object.
                        val obj = it.context.serialize(src)
                        // A property whose value is null is not stored by Gson's JsonObject as
                        // null, so Marker icon fields map back to the same keys only when they are
                        // set.
                        if (obj is JsonObject) {
                            obj.put("type" to "point")
                            obj.put("svgStartIconColor" to src.color)
                            obj.put("svgStartIconMarkerShape" to src.markerShape)
                            obj.put("svgStartIconId" to src.iconId)
                            obj.put("startIcon" to src.icon)
                        }

                        // A result that is not a JSON object is returned unchanged, without the
                        // type tag.
                        obj
                    }
                    else -> {
                        jsonObject()
                    }
                }

            }
        }
    }
}
