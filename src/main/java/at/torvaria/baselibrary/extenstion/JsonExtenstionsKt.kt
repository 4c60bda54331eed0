/*
 * Null-tolerant reads on Gson trees. getOrNull folds absent keys and JSON null into null. Each
 * getAs...OrNull goes through asOrNull, which returns null for JSON null or when Gson's conversion
 * throws.
 */
package at.torvaria.baselibrary.extenstion

import com.google.gson.JsonElement
import com.google.gson.JsonObject

/**
 * Kotlin implementation of [JsonObject.get] but with returning null, if the key is absent or
 * holds JSON null.
 */
fun JsonObject.getOrNull(key: String): JsonElement? {
    val element = get(key) ?: return null
    return if (element.isJsonNull) null else element
}

/**
 * The value as String, or null for JSON null or a value that is no string.
 */
fun JsonElement.getAsStringOrNull(): String? = asOrNull { asString }

/**
 * For example, a primitive "abc" makes asInt throw NumberFormatException, which asOrNull catches,
 * giving null.
 */
fun JsonElement.getAsIntOrNull(): Int? = asOrNull { asInt }

fun JsonElement.getAsBooleanOrNull(): Boolean? = asOrNull { asBoolean }

fun JsonElement.getAsLongOrNull(): Long? = asOrNull { asLong }

fun JsonElement.getAsDoubleOrNull(): Double? = asOrNull { asDouble }

private inline fun <T> JsonElement.asOrNull(get: JsonElement.() -> T): T? {
    if (isJsonNull) return null
    return try {
        get()
    } catch (e: RuntimeException) {
        // Gson throws UnsupportedOperationException, IllegalStateException or
        // NumberFormatException when the element has another type.
        null
    }
}
