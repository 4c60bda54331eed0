/*
 * Reads and writes ObjectType JSON through only four fields: id, exportName, name and groups.
 * Every other property keeps its constructor default after reading and is never written. Nested
 * values go through this class's own Gson from GsonFactory, not the context Gson supplies. That
 * Gson still applies MetadataGroup's class-level JsonAdapter.
 */
package at.torvaria.baselibrary.dao.model

import at.torvaria.baselibrary.dao.util.GsonFactory
import at.torvaria.baselibrary.dao.util.GsonModel
import at.torvaria.baselibrary.extenstion.getAsStringOrNull
import at.torvaria.baselibrary.extenstion.getOrNull
import com.github.salomonbrys.kotson.addPropertyIfNotNull
import com.github.salomonbrys.kotson.fromJson
import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class ObjectTypeJsonAdapter : JsonDeserializer<ObjectType>, JsonSerializer<ObjectType> {

    val gson: Gson = GsonFactory.create(GsonModel.RESOURCE)

    override fun deserialize(json: JsonElement, typeOfT: Type?, context: JsonDeserializationContext): ObjectType = json.asJsonObject.let { jsonObject ->
        val id = jsonObject.getOrNull("id")?.asLong ?: -1
        val exportName = jsonObject.getOrNull("exportName")?.getAsStringOrNull()
        // A missing name is read as an empty JSON object, giving an empty map rather than null.
        val name = gson.fromJson<Map<String, String>>(jsonObject.getOrNull("name") ?: JsonObject())
        val groups: MutableList<ObjectType.MetadataGroup> = mutableListOf()
        // A missing groups array leaves the list empty. A group element that deserializes to null
        // makes the !! throw a NullPointerException.
        jsonObject.getOrNull("groups")?.asJsonArray?.forEach { jsonGroup ->
            groups.add(gson.fromJson(jsonGroup, ObjectType.MetadataGroup::class.java)!!)
        }
        // Only the four read values are passed in; level, visibility flags, metadatas and the rest
        // take their defaults.
        ObjectType(id, exportName, name, groups)
    }

    override fun serialize(src: ObjectType, typeOfSrc: Type?, context: JsonSerializationContext): JsonElement =
            JsonObject().apply {
                // id is a non-null Long, so it is always written; exportName is left out when
                // null.
                addPropertyIfNotNull("id", src.id)
                addPropertyIfNotNull("exportName", src.exportName)
                add("name", gson.toJsonTree(src.name))
                add("groups", gson.toJsonTree(src.groups))
            }

}
