/*
 * Converts FamilypassParentLetterContentElement to and from a Gson JSON object with the keys
 * description, image and backgroundColor. deserialize fills any key whose lookup returns null with
 * a default, and serialize writes the same keys back.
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

class FamilypassParentLetterContentElementJsonAdapter : JsonDeserializer<FamilypassParentLetterContentElement?>, JsonSerializer<FamilypassParentLetterContentElement> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type?,
        context: JsonDeserializationContext
    ): FamilypassParentLetterContentElement {
        // Non-object input such as an array or JSON null makes asJsonObject throw instead of
        // returning a default element.
        val jsonObject = json.asJsonObject

        val description = jsonObject.getOrNull("description")?.getAsStringOrNull() ?: ""
        val image = jsonObject.getOrNull("image")?.getAsStringOrNull() ?: ""
        // A missing backgroundColor becomes false; for example {"image":"x"} yields an empty
        // description, image x and backgroundColor false.
        val backgroundColor = jsonObject.getOrNull("backgroundColor")?.getAsBooleanOrNull() ?: false

        return FamilypassParentLetterContentElement(
            description = description,
            image = image,
            backgroundColor = backgroundColor
        )
    }

    override fun serialize(
        src: FamilypassParentLetterContentElement,
        typeOfSrc: Type?,
        context: JsonSerializationContext
    ): JsonElement {
        // All three properties are non-null, so each key is always written.
        return JsonObject().apply {
            addPropertyIfNotNull("description", src.description)
            addPropertyIfNotNull("image", src.image)
            addPropertyIfNotNull("backgroundColor", src.backgroundColor)
        }
    }

}
