/*
 * Converts Medium to and from a JSON object with the keys id, name, file, baseUrl and type. Gson
 * uses it through the @JsonAdapter annotation on Medium.
 */
package at.torvaria.baselibrary.dao.model

import at.torvaria.baselibrary.extenstion.deserializeOrNull

import com.github.salomonbrys.kotson.addPropertyIfNotNull
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer

import java.lang.reflect.Type

class MediumJsonAdapter :
        JsonDeserializer<Medium>,
        JsonSerializer<Medium> {

    @Throws(JsonParseException::class)
    override fun deserialize(json: JsonElement, typeOfT: Type?, context: JsonDeserializationContext): Medium {
        // Anything other than a JSON object is rejected with a NullPointerException, not a
        // JsonParseException.
        if (!json.isJsonObject) throw NullPointerException()
        return with(json.asJsonObject) {
            Medium.CREATOR.run {
                // id, name, file and baseUrl are required: if one is missing, get returns null and
                // the as* call throws. type falls back to Image when it is absent, is not a
                // primitive, or deserializeOrNull yields null.
                Medium(
                        get("id").asLong,
                        get("name").asString,
                        get("file").asString,
                        get("baseUrl").asString,
                        if (get("type") == null || !get("type").isJsonPrimitive) MediumType.Image
                        else context.deserializeOrNull<MediumType>(get("type")!!.asJsonPrimitive, MediumType::class.java)
                                ?: MediumType.Image)
            }
        }
    }

    /**
     * The type goes under the key "type", where deserialize reads it back.
     */
    override fun serialize(src: Medium, typeOfSrc: Type?, context: JsonSerializationContext): JsonElement =
            JsonObject().apply {
                // Every key written here is one that deserialize reads, so a serialized Medium can
                // be read back with the same five values.
                addProperty("id", src.id)
                addProperty("name", src.name)
                addProperty("file", src.file)
                addProperty("baseUrl", src.baseUrl)
                addPropertyIfNotNull("type", context.serialize(src.type))
            }
}
