/*
 * Converts between Gson JSON trees and FamilypassNews values in both directions. deserialize reads
 * seven keys from a JSON object and builds the model, substituting a default for each key whose
 * lookup returns null. serialize writes the same seven keys back under the same names, so
 * deserialize can read serialize's output again.
 */
package at.torvaria.landsalzburgapp.dao.model.familienpass

import at.torvaria.baselibrary.extenstion.getAsIntOrNull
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

class FamilypassNewsJsonAdapter : JsonDeserializer<FamilypassNews?>, JsonSerializer<FamilypassNews> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type?,
        context: JsonDeserializationContext
    ): FamilypassNews {
        // asJsonObject throws if the element is an array, a primitive or JSON null, so only object
        // input is accepted.
        val jsonObject = json.asJsonObject

        // A missing id falls back to 0, and the text fields below fall back to an empty string;
        // for example {"id":5,"title":"A"} yields id 5, title A and the other five strings empty.
        val id = jsonObject.getOrNull("id")?.getAsIntOrNull() ?: 0
        val title = jsonObject.getOrNull("title")?.getAsStringOrNull() ?: ""
        val teaser = jsonObject.getOrNull("teaser")?.getAsStringOrNull() ?: ""
        val description = jsonObject.getOrNull("description")?.getAsStringOrNull() ?: ""
        val image = jsonObject.getOrNull("image")?.getAsStringOrNull() ?: ""
        val publicationDate = jsonObject.getOrNull("publicationDate")?.getAsStringOrNull() ?: ""
        val expirationDate = jsonObject.getOrNull("expirationDate")?.getAsStringOrNull() ?: ""

        return FamilypassNews(
            id = id,
            title = title,
            teaser = teaser,
            description = description,
            image = image,
            publicationDate = publicationDate,
            expirationDate = expirationDate
        )
    }

    override fun serialize(
        src: FamilypassNews,
        typeOfSrc: Type?,
        context: JsonSerializationContext
    ): JsonElement {
        return JsonObject().apply {
            addPropertyIfNotNull("id", src.id)
            addPropertyIfNotNull("title", src.title)
            addPropertyIfNotNull("teaser", src.teaser)
            addPropertyIfNotNull("description", src.description)
            addPropertyIfNotNull("image", src.image)
            addPropertyIfNotNull("publicationDate", src.publicationDate)
            addPropertyIfNotNull("expirationDate", src.expirationDate)
        }
    }
}
