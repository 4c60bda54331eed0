/*
 * Maps PassValid to and from a JSON object with the keys valid_to and hasChanged. Note that the
 * property validTo is stored under a different JSON key.
 */
package at.torvaria.landsalzburgapp.dao.model.familienpass

import at.torvaria.baselibrary.extenstion.getAsBooleanOrNull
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

class PassValidJsonAdapter : JsonDeserializer<PassValid>, JsonSerializer<PassValid> {
    override fun deserialize(json: JsonElement, typeOfT: Type?, context: JsonDeserializationContext): PassValid? {
        val jsonObj = json.asJsonObject!!

        // A missing or unconvertible value becomes an empty string or false, so {} deserializes to
        // validTo "" and hasChanged false.
        return PassValid(
                jsonObj.getOrNull("valid_to")?.getAsStringOrNull() ?: "",
                jsonObj.getOrNull("hasChanged")?.getAsBooleanOrNull() ?: false
        )
    }

    override fun serialize(src: PassValid, typeOfSrc: Type?, context: JsonSerializationContext): JsonElement {
        // Both properties are non-null types, so both keys are always written. The key names must
        // match those read in deserialize, or the round trip loses the values.
        return JsonObject().apply {
            addPropertyIfNotNull("valid_to", src.validTo)
            addPropertyIfNotNull("hasChanged", src.hasChanged)
        }
    }
}
