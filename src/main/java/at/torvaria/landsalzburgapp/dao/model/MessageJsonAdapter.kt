/*
 * Converts ServiceMessage to and from JSON for Gson. Deserializing reads each scalar with
 * null-tolerant lookups and builds the image and iframe video lists through the context, so those
 * element types use whatever Gson has registered for them. Serializing mirrors this by leaving out
 * null scalars and writing the lists through the context.
 */
package at.torvaria.landsalzburgapp.dao.model

import at.torvaria.baselibrary.extenstion.deserializeOfArrayOrNull
import at.torvaria.baselibrary.extenstion.getAsLongOrNull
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

class MessageJsonAdapter : JsonDeserializer<ServiceMessage>, JsonSerializer<ServiceMessage> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type?,
        context: JsonDeserializationContext
    ): ServiceMessage {
        val obj = json.asJsonObject

        // Only title falls back to an empty string. Subtitle, text, dateOfPublication and link
        // stay null when absent, and a missing or JSON-null list becomes an empty ArrayList. A
        // list key that holds something other than an array makes asJsonArray throw.
        return ServiceMessage(
            title = obj.getOrNull("title")?.getAsStringOrNull() ?: "",
            subtitle = obj.getOrNull("subtitle")?.getAsStringOrNull(),
            text = obj.getOrNull("text")?.getAsStringOrNull(),
            dateOfPublication = obj.getOrNull("dateOfPublication")?.getAsLongOrNull(),
            images = context.deserializeOfArrayOrNull(
                obj.get("images")?.takeUnless { it.isJsonNull }?.asJsonArray,
                Image::class.java
            ) ?: ArrayList(),
            link = obj.getOrNull("link")?.getAsStringOrNull(),
            iframeVideoUrls = context.deserializeOfArrayOrNull(
                obj.get("iframeVideoUrls")?.takeUnless { it.isJsonNull }?.asJsonArray,
                IframeVideo::class.java
            ) ?: ArrayList()
        )
    }

    override fun serialize(
        src: ServiceMessage,
        typeOfSrc: Type?,
        context: JsonSerializationContext
    ): JsonElement {
        val obj = JsonObject()
        obj.addPropertyIfNotNull("title", src.title)
        obj.addPropertyIfNotNull("subtitle", src.subtitle)
        obj.addPropertyIfNotNull("text", src.text)
        // Null scalars are omitted from the output. For example, a message with no subtitle is
        // written without that key and deserializes back to a null subtitle.
        obj.addPropertyIfNotNull("dateOfPublication", src.dateOfPublication)
        // An empty list is still written, as an empty JSON array.
        obj.addPropertyIfNotNull("images", context.serialize(src.images))
        obj.addPropertyIfNotNull("link", src.link)
        obj.addPropertyIfNotNull("iframeVideoUrls", context.serialize(src.iframeVideoUrls))
        return obj
    }
}
