/*
 * Converts FamilypassData to and from a JSON object. deserialize reads each field leniently:
 * missing or unreadable strings become empty, a missing success becomes false, and absent or
 * failing children become an empty list. Owner and partner are handed to the context as Person.
 * serialize writes the same keys back and passes the nested persons and the children list through
 * the context.
 */
package at.torvaria.landsalzburgapp.dao.model.familienpass

import at.torvaria.baselibrary.extenstion.deserializeOfArrayOrNull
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

class FamilypassDataJsonAdapter: JsonDeserializer<FamilypassData>, JsonSerializer<FamilypassData> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): FamilypassData {
        // asJsonObject throws if the element is not a JSON object, for example an array.
        val jsonObject = json.asJsonObject

        val pass_nr =  jsonObject.getOrNull("pass_nr")?.getAsStringOrNull() ?: ""
        val valid_from = jsonObject.getOrNull("valid_from")?.getAsStringOrNull() ?: ""
        val valid_to = jsonObject.getOrNull("valid_to")?.getAsStringOrNull() ?: ""

        // jsonObject["owner"] yields null when the key is absent, and the context then returns
        // null, so the pass simply has no owner.
        val owner: Person?  = context.deserialize(jsonObject["owner"], Person::class.java)
        val partner: Person? = context.deserialize(jsonObject["partner"], Person::class.java)
        // Children are parsed only when the key holds an array. runCatching catches any exception
        // raised while reading the elements, and a null result also falls back to an empty list.
        // As a result, one malformed child discards the whole list instead of failing the pass.
        val children: List<Person> = if (jsonObject["children"] != null && jsonObject["children"].isJsonArray) {
                runCatching {
                    context.deserializeOfArrayOrNull<Person>(
                        jsonObject["children"].asJsonArray,
                        Person::class.java
                    )
                }.getOrNull() ?: listOf()
            } else {
                listOf()
            }

        // A missing success value, or one that cannot be read as a boolean, counts as false.
        val success = jsonObject.getOrNull("success")?.getAsBooleanOrNull() ?: false
        return FamilypassData(pass_nr,valid_from,valid_to,owner,partner,children,success)
    }

    override fun serialize(src: FamilypassData, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
        val jsonObject = JsonObject()
        jsonObject.addPropertyIfNotNull("pass_nr",src.pass_nr)
        jsonObject.addPropertyIfNotNull("valid_from",src.valid_from)
        jsonObject.addPropertyIfNotNull("valid_to",src.valid_to)
        jsonObject.addPropertyIfNotNull("owner",context.serialize(src.owner))
        jsonObject.addPropertyIfNotNull("partner",context.serialize(src.partner))
        jsonObject.addPropertyIfNotNull("children",context.serialize(src.children))
        jsonObject.addPropertyIfNotNull("success",src.success)
        return jsonObject
    }
}
