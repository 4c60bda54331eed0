/*
 * Turns a JSON number into a Date by reading it as milliseconds since the epoch.
 */
package at.torvaria.landsalzburgapp.repository.util

import com.github.salomonbrys.kotson.long
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type
import java.util.Date

/**
 * Deserializer for unix time values given as a long.
 */
class UnitxTimeDeserializer: JsonDeserializer<Date> {

    override fun deserialize(element: JsonElement, arg1: Type, arg2: JsonDeserializationContext): Date {
        // Date(long) expects milliseconds, so a value given in seconds would land near 1970.
        return Date(element.long)
    }
}
