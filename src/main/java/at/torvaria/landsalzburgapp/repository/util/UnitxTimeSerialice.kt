/*
 * Writes a Date as a single JSON number, its milliseconds since the epoch, with no time zone or
 * text format applied. For example, one second past the epoch becomes 1000.
 */
package at.torvaria.landsalzburgapp.repository.util

import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import java.util.Date

/**
 * Serializer for dates as unix time in milliseconds, the form UnitxTimeDeserializer reads back.
 */
class UnitxTimeSerialice: JsonSerializer<Date> {

    override fun serialize(src: Date, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
        return JsonPrimitive(src.time)
    }
}
