/*
 * Converts MetadataContent to and from JSON. Missing string fields become null, and a missing
 * predefinedValues becomes an empty list. When writing, null strings are left out and the list is
 * always written.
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
import com.google.gson.JsonParseException
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer

import java.lang.reflect.Type

class MetadataContentJsonAdapter :
        JsonDeserializer<MetadataContent>,
        JsonSerializer<MetadataContent> {

    /**
     * Built once per adapter instance and used only to turn predefinedValues into a JSON array
     * when serializing.
     */
    val gson = GsonFactory.create(GsonModel.RESOURCE)

    @Throws(JsonParseException::class)
    override fun deserialize(json: JsonElement, typeOfT: Type?, context: JsonDeserializationContext): MetadataContent =
            with(json.asJsonObject) {
                MetadataContent(
                        name = getOrNull("name")?.getAsStringOrNull(),
                        defaultValue = getOrNull("defaultValue")?.getAsStringOrNull(),
                        description = getOrNull("description")?.getAsStringOrNull(),
                        predefinedValues = getOrNull("predefinedValues")?.asJsonArray?.run {
                            // Copies the array elements in order, so ["a","b"] gives [a, b]. An
                            // element that asString cannot convert throws, and a predefinedValues
                            // value that is not an array makes asJsonArray throw.
                            mutableListOf<String>().also { list ->
                                for (i in 0 until size()) {
                                    list.add(get(i).asString)
                                }
                            }
                        } ?: mutableListOf()
                )
            }

    override fun serialize(src: MetadataContent, typeOfSrc: Type?, context: JsonSerializationContext): JsonElement =
            JsonObject().apply {
                // Null strings are left out, and an empty list is still written as [].
                addPropertyIfNotNull("name", src.name)
                addPropertyIfNotNull("defaultValue", src.defaultValue)
                addPropertyIfNotNull("description", src.description)
                add("predefinedValues", gson.toJsonTree(src.predefinedValues))
            }
}
