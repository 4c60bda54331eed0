/*
 * Converts ObjectType.Metadata to and from a JSON object by hand, key by key. Deserialization
 * fills defaults for absent keys and maps the type string through MetadataType.fromValue. It also
 * parses each entry of the content object into a MetadataContent under its own key. Serialization
 * writes scalar keys only when they are non-null, writes the type by its string form and always
 * writes content. Content values go through a separate Gson built from GsonModel.RESOURCE.
 */
package at.torvaria.baselibrary.dao.model

import at.torvaria.baselibrary.dao.util.GsonFactory
import at.torvaria.baselibrary.dao.util.GsonModel
import at.torvaria.baselibrary.extenstion.getAsStringOrNull
import at.torvaria.baselibrary.extenstion.getOrNull

import com.github.salomonbrys.kotson.addPropertyIfNotNull
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer

import java.lang.reflect.Type

class MetadataJsonAdapter : JsonDeserializer<ObjectType.Metadata>, JsonSerializer<ObjectType.Metadata> {

    val gson = GsonFactory.create(GsonModel.RESOURCE)

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): ObjectType.Metadata {
        val jsonObject = json.asJsonObject

        val fieldName = jsonObject.getOrNull("fieldName")?.getAsStringOrNull()

        val visibility = jsonObject.getOrNull("visibility")?.getAsStringOrNull()

        val description = jsonObject.getOrNull("description")?.getAsStringOrNull()

        // An absent exportName becomes an empty string and an absent required becomes false, so
        // neither comes back null.
        val exportName = jsonObject.getOrNull("exportName")?.getAsStringOrNull() ?: ""

        val appearance = jsonObject.getOrNull("appearance")?.getAsStringOrNull()

        val required = jsonObject.getOrNull("required")?.getAsBoolean() ?: false

        val priority = jsonObject.getOrNull("priority")?.getAsInt()

        // An absent type falls back to the UNKNOWN string, which fromValue maps back to UNKNOWN.
        // Any unmatched string also ends as UNKNOWN.
        val type = MetadataType.fromValue(jsonObject.getOrNull("type")?.getAsStringOrNull() ?: MetadataType.UNKNOWN.type)

        val content: MutableMap<String, MetadataContent> = mutableMapOf()

        // Entries are stored under their JSON keys in the object's order. A content value that is
        // not a JSON object makes asJsonObject throw.
        jsonObject.getOrNull("content")?.asJsonObject?.let {
            it.entrySet().forEach { entries ->
                content[entries.key] = gson.fromJson(entries.value, MetadataContent::class.java)
            }
        }

        return ObjectType.Metadata(
                fieldName = fieldName,
                visibility = visibility,
                content = content,
                description = description,
                exportName = exportName,
                type = type,
                appearance = appearance,
                required = required,
                priority = priority
        )
    }

    override fun serialize(src: ObjectType.Metadata, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
        val jsonObject = JsonObject()

        jsonObject.addPropertyIfNotNull("fieldName", src.fieldName)

        jsonObject.addPropertyIfNotNull("visibility", src.visibility)

        jsonObject.addPropertyIfNotNull("description", src.description)

        jsonObject.addPropertyIfNotNull("exportName", src.exportName)

        // Writes the enum's type string, not its name or code, so TIME is written as DURATION,
        // which fromValue reads back as TIME.
        jsonObject.addPropertyIfNotNull("type", src.type.type)

        jsonObject.addPropertyIfNotNull("appearance", src.appearance)

        jsonObject.addPropertyIfNotNull("required", src.required)

        jsonObject.addPropertyIfNotNull("priority", src.priority)

        jsonObject.add("content", gson.toJsonTree(src.content))

        return jsonObject
    }

}
