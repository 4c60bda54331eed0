/*
 * Turns a parent-letter JSON object into a FamilypassParentLetter and back, for Gson to use as a
 * combined deserializer and serializer. Reading goes key by key: each scalar is looked up with
 * getOrNull, converted with a getAs…OrNull helper, and replaced by a default when that chain gives
 * null. The content elements are handed back to Gson's context, so their own adapter does that
 * part. Writing mirrors the same key names, so a letter read here can be written back under the
 * keys it came from.
 */
package at.torvaria.landsalzburgapp.dao.model.familienpass

import at.torvaria.baselibrary.extenstion.deserializeOfArrayOrNull
import at.torvaria.baselibrary.extenstion.getAsBooleanOrNull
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

class FamilypassParentLetterJsonAdapter : JsonDeserializer<FamilypassParentLetter>,
    JsonSerializer<FamilypassParentLetter> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type?,
        context: JsonDeserializationContext
    ): FamilypassParentLetter {
        // Throws when the element is not a JSON object, so callers must pass an object and not an
        // array or primitive.
        val json = json.asJsonObject
        // Any key that yields null falls back to 0, false or "", so an absent value cannot be told
        // apart from a real zero or empty string once read.
        val id = json.getOrNull("id")
            ?.let { jsonElem: JsonElement -> jsonElem.getAsIntOrNull() }
            ?: 0
        val specialletter = json.getOrNull("specialletter")
            ?.let { jsonElem: JsonElement -> jsonElem.getAsBooleanOrNull() }
            ?: false
        val title = json.getOrNull("title")
            ?.let { jsonElem: JsonElement -> jsonElem.getAsStringOrNull() }
            ?: ""
        val subtitle = json.getOrNull("subtitle")
            ?.let { jsonElem: JsonElement -> jsonElem.getAsStringOrNull() }
            ?: ""
        val number = json.getOrNull("number")
            ?.let { jsonElem: JsonElement -> jsonElem.getAsIntOrNull() }
            ?: 0
        val primaryColor = json.getOrNull("primaryColor")
            ?.let { jsonElem: JsonElement -> jsonElem.getAsStringOrNull() }
            ?: ""
        // When the key is present, its value must be a JSON array, because asJsonArray throws for
        // anything else. When the key is absent, the list falls back to empty.
        val contentElements = context.deserializeOfArrayOrNull<FamilypassParentLetterContentElement>(
            json["contentElements"]?.asJsonArray,
            FamilypassParentLetterContentElement::class.java
        )
            ?: emptyList()
        val alwaysValid = json.getOrNull("alwaysValid")
            ?.let { jsonElem: JsonElement -> jsonElem.getAsBooleanOrNull() }
            ?: false
        // Unlike the other fields, days, birthdayYears and birthdayMonths get no default and stay
        // null when absent.
        val days = json.getOrNull("days")
            ?.let { jsonElem: JsonElement -> jsonElem.getAsIntOrNull() }
        val beforeAfter = json.getOrNull("beforeAfter")
            ?.let { jsonElem: JsonElement -> jsonElem.getAsStringOrNull() }
            ?: ""
        val birthdayYears = json.getOrNull("birthdayYears")
            ?.let { jsonElem: JsonElement -> jsonElem.getAsIntOrNull() }
        val birthdayMonths = json.getOrNull("birthdayMonths")
            ?.let { jsonElem: JsonElement -> jsonElem.getAsIntOrNull() }
        val time = json.getOrNull("time")
            ?.let { jsonElem: JsonElement -> jsonElem.getAsStringOrNull() }
            ?: ""
        return FamilypassParentLetter(
            id,
            specialletter,
            title,
            subtitle,
            number,
            primaryColor,
            contentElements,
            alwaysValid,
            days,
            beforeAfter,
            birthdayYears,
            birthdayMonths,
            time
        )
    }

    override fun serialize(
        src: FamilypassParentLetter,
        typeOfSrc: Type?,
        context: JsonSerializationContext
    ): JsonElement {
        // Worked example: reading {"id":5} gives id 5, specialletter false, title "" and days
        // null. Writing that letter back gives id, specialletter, title and the other defaulted
        // keys, but no days, birthdayYears or birthdayMonths keys.
        val result = JsonObject()
        result.addPropertyIfNotNull("id", src.id)
        result.addPropertyIfNotNull("specialletter", src.specialletter)
        result.addPropertyIfNotNull("title", src.title)
        result.addPropertyIfNotNull("subtitle", src.subtitle)
        result.addPropertyIfNotNull("number", src.number)
        result.addPropertyIfNotNull("primaryColor", src.primaryColor)
        // The list is never null, so this key is always written, as an empty JSON array when there
        // are no elements.
        result.addPropertyIfNotNull("contentElements", context.serialize(src.contentElements))
        result.addPropertyIfNotNull("alwaysValid", src.alwaysValid)
        // This and the two birthday properties are the only ones addPropertyIfNotNull can skip,
        // because they are the nullable fields.
        result.addPropertyIfNotNull("days", src.days)
        result.addPropertyIfNotNull("beforeAfter", src.beforeAfter)
        result.addPropertyIfNotNull("birthdayYears", src.birthdayYears)
        result.addPropertyIfNotNull("birthdayMonths", src.birthdayMonths)
        result.addPropertyIfNotNull("time", src.time)
        return result
    }
}
