package at.torvaria.baselibrary.extenstion

import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonParseException

import java.lang.reflect.Type

/**
 * Kotlin implementation of [JsonDeserializationContext.deserialize] but with returning null, if
 * any errors occurred.
 *
 * @param json json to deserialize to kotlin Object and null on error
 * @param typeOfT type of Object
 */
fun <T> JsonDeserializationContext.deserializeOrNull(json: JsonElement?, typeOfT: Type): T? {
    if (json == null) return null

    return try {
        // Only JsonParseException maps to null; any other exception from the deserializer still
        // propagates.
        deserialize<T>(json, typeOfT)
    } catch (e: JsonParseException) {
        null
    }
}

/**
 * Kotlin implementation to deserialize to [ArrayList] but with returning null, if
 * any errors occurred.
 *
 * @param jsonArray is type of [JsonArray] nullable
 * @param typeOfT is the type of each element of [JsonArray]
 * @return nullable [ArrayList] of any type
 */
fun <T> JsonDeserializationContext.deserializeOfArrayOrNull(jsonArray: JsonArray?, typeOfT: Type): ArrayList<T>? {
    if (jsonArray == null) return null

    return try {
        val list = ArrayList<T>()
        for (item in jsonArray) {
            // One failing element discards the whole list, so the result is either complete or
            // null, never partial.
            list.add(deserialize(item, typeOfT))
        }
        return list
    } catch (e: JsonParseException) {
        null
    }
}
