/*
 * Turns a JSON string into an android Uri with Uri.parse, which takes the text as it is without
 * validating it.
 */
package at.torvaria.landsalzburgapp.repository.util

import android.net.Uri
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class UriDeserializer: JsonDeserializer<Uri> {

    override fun deserialize(element: JsonElement, arg1: Type, arg2: JsonDeserializationContext): Uri {
        return Uri.parse(element.asString)
    }

}
