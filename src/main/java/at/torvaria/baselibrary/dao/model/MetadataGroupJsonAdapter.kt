/*
 * Converts ObjectType.MetadataGroup to and from a JSON object by hand, reading and writing the
 * keys visibility, name, description, priority and children. Both directions pass nested values
 * (the name map and each child) to a separate Gson built from GsonModel.RESOURCE, not to the
 * passed context. Deserialization accepts missing keys. Serialization leaves out null scalar keys
 * but always writes name and children.
 */
package at.torvaria.baselibrary.dao.model

import at.torvaria.baselibrary.dao.util.GsonFactory
import at.torvaria.baselibrary.dao.util.GsonModel
import at.torvaria.baselibrary.extenstion.getAsStringOrNull
import at.torvaria.baselibrary.extenstion.getOrNull

import com.github.salomonbrys.kotson.addPropertyIfNotNull
import com.github.salomonbrys.kotson.fromJson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer

import java.lang.reflect.Type

class MetadataGroupJsonAdapter : JsonDeserializer<ObjectType.MetadataGroup>, JsonSerializer<ObjectType.MetadataGroup> {

    /**
     * Built once per adapter instance and shared by both directions, so nested values follow this
     * instance's configuration rather than the adapters registered on the calling Gson.
     */
    val gson = GsonFactory.create(GsonModel.RESOURCE)

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): ObjectType.MetadataGroup {
        val jsonObject = json.asJsonObject

        val visibility = jsonObject.getOrNull("visibility")?.getAsStringOrNull()

        // A missing name is replaced by an empty JsonObject, so the result is an empty map rather
        // than null.
        val name = gson.fromJson<Map<String, String>>(jsonObject.getOrNull("name") ?: JsonObject())

        val description = jsonObject.getOrNull("description")?.getAsStringOrNull()

        // A priority value that is not numeric makes asInt throw instead of yielding null.
        val priority = jsonObject.getOrNull("priority")?.asInt

        val children: MutableList<ObjectType.Metadata> = mutableListOf()

        val jsonArray = jsonObject.getOrNull("children")?.asJsonArray
        // Without a children array the group gets an empty list; otherwise each element is parsed
        // in array order.
        if (jsonArray != null) {
            (0 until jsonArray.size()).forEach {
                children.add(gson.fromJson(jsonArray[it], ObjectType.Metadata::class.java))
            }
        }

        return ObjectType.MetadataGroup(
                children = children,
                visibility = visibility,
                name = name,
                description = description,
                priority = priority
        )
    }

    override fun serialize(src: ObjectType.MetadataGroup, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
        val jsonObject = JsonObject()

        jsonObject.addPropertyIfNotNull("visibility", src.visibility)

        jsonObject.add("name", gson.toJsonTree(src.name))

        jsonObject.addPropertyIfNotNull("description", src.description)

        jsonObject.addPropertyIfNotNull("priority", src.priority)

        jsonObject.add("children", gson.toJsonTree(src.children))

        return jsonObject
    }

}
