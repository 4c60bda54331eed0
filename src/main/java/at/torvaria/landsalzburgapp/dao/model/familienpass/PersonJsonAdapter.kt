/*
 * Maps Person to and from a flat Gson JSON object whose keys match the property names.
 * Deserializing reads each key on its own, so missing or unreadable values fall back to defaults
 * instead of failing. Serializing skips null properties, so an unset optional field produces no
 * key.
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

class PersonJsonAdapter : JsonDeserializer<Person>, JsonSerializer<Person>
{
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type?,
        context: JsonDeserializationContext
    ): Person {
        // Gson's asJsonObject throws IllegalStateException when the element is not a JSON object.
        val jsonObj = json.asJsonObject

        // The three required fields become an empty string when the key is absent or cannot be
        // read as a string. A missing name or birthday therefore never stops the Person from being
        // built.
        val firstName = jsonObj.getOrNull("first_name")?.getAsStringOrNull() ?: ""
        val lastName = jsonObj.getOrNull("last_name")?.getAsStringOrNull() ?: ""
        val birthday = jsonObj.getOrNull("birthday")?.getAsStringOrNull() ?: ""
        val street = jsonObj.getOrNull("street")?.getAsStringOrNull()
        val city = jsonObj.getOrNull("city")?.getAsStringOrNull()
        // Optional fields stay null when absent, matching Person's constructor defaults.
        val zip = jsonObj.getOrNull("zip")?.getAsIntOrNull()
        val email = jsonObj.getOrNull("email")?.getAsStringOrNull()

        return Person(firstName, lastName, birthday, street, city, zip, email)
    }

    override fun serialize(src: Person, typeOfSrc: Type?, context: JsonSerializationContext): JsonElement {
        val jsonObj = JsonObject()

        jsonObj.run{
            addPropertyIfNotNull("first_name", src.first_name)
            addPropertyIfNotNull("last_name", src.last_name)
            addPropertyIfNotNull("birthday", src.birthday)
            addPropertyIfNotNull("street", src.street)
            addPropertyIfNotNull("city", src.city)
            // A null zip adds no key, so deserializing the result gives null again rather than a
            // number.
            addPropertyIfNotNull("zip", src.zip)
            addPropertyIfNotNull("email", src.email)
        }

        return jsonObj
    }
}
