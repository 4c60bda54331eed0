/*
 * Gson reaches this adapter through the annotation on LSVideo, so it converts video entries in
 * both directions. Serializing writes all five fields under their own names. Deserializing
 * replaces any field that is absent or unreadable with an empty string, so a partial server object
 * still yields a usable LSVideo.
 */
package at.torvaria.landsalzburgapp.dao.model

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

class LSVideoJsonAdapter : JsonDeserializer<LSVideo>, JsonSerializer<LSVideo> {

    override fun serialize(src: LSVideo, typeOfSrc: Type?, context: JsonSerializationContext): JsonElement {
        val obj = JsonObject()
        // The fields are non-null, so every key is written and a round trip keeps all five values.
        obj.addPropertyIfNotNull("title", src.title)
        obj.addPropertyIfNotNull("image", src.image)
        obj.addPropertyIfNotNull("link", src.link)
        obj.addPropertyIfNotNull("description", src.description)
        obj.addPropertyIfNotNull("html", src.html)
        return obj
    }

    override fun deserialize(json: JsonElement, typeOfT: Type?, context: JsonDeserializationContext): LSVideo {
        // asJsonObject throws if the element is not a JSON object, for example a bare string or an
        // array.
        val obj = json.asJsonObject
        // A missing key gives an empty string. For example, {"title":"A"} becomes a title of "A"
        // with four empty strings.
        return LSVideo(
            title = obj.getOrNull("title")?.getAsStringOrNull() ?: "",
            image = obj.getOrNull("image")?.getAsStringOrNull() ?: "",
            link = obj.getOrNull("link")?.getAsStringOrNull() ?: "",
            description = obj.getOrNull("description")?.getAsStringOrNull() ?: "",
            html = obj.getOrNull("html")?.getAsStringOrNull() ?: ""
        )
    }
}
