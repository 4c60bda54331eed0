/*
 * Converts FamilypassVoucher to and from a Gson JSON object, using the same ten keys in both
 * directions.
 */
package at.torvaria.landsalzburgapp.dao.model.familienpass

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

class FamilypassVoucherJsonAdapter : JsonDeserializer<FamilypassVoucher>, JsonSerializer<FamilypassVoucher> {
    /**
     * Each key is looked up and converted through the base-library helpers. When that gives null,
     * the field falls back to 0, an empty string or false, so a missing key and an explicit
     * default look the same. For {"id":5} the result has id 5, partnerId 0, linkPartner false and
     * every string empty. The four optional fields keep their null constructor defaults.
     */
    override fun deserialize(json: JsonElement, typeOfT: Type?, context: JsonDeserializationContext): FamilypassVoucher? {
        // asJsonObject throws when the element is not a JSON object, so callers must pass an
        // object.
        val jsonObj = json.asJsonObject!!

        return FamilypassVoucher(
                jsonObj.getOrNull("id")?.getAsIntOrNull() ?: 0,
                jsonObj.getOrNull("title")?.getAsStringOrNull() ?: "",
                jsonObj.getOrNull("description")?.getAsStringOrNull() ?: "",
                jsonObj.getOrNull("validityPeriodFrom")?.getAsStringOrNull() ?: "",
                jsonObj.getOrNull("validityPeriodTo")?.getAsStringOrNull() ?: "",
                jsonObj.getOrNull("image")?.getAsStringOrNull() ?: "",
                jsonObj.getOrNull("partnerId")?.getAsIntOrNull() ?: 0,
                jsonObj.getOrNull("linkPartner")?.getAsBooleanOrNull() ?: false,
                jsonObj.getOrNull("disclaimer")?.getAsStringOrNull() ?: "",
                jsonObj.getOrNull("redemptionEmail")?.getAsStringOrNull() ?: ""
        )
    }

    override fun serialize(src: FamilypassVoucher, typeOfSrc: Type?, context: JsonSerializationContext): JsonElement {
        // All ten values are non-null types, so addPropertyIfNotNull adds every key. Serializing
        // the {"id":5} example writes all ten keys with their defaults. It writes nothing for
        // nearestDistance, partnerCoordinate, partnerLogoUrl or partnerTitle.
        return JsonObject().apply {
            addPropertyIfNotNull("id", src.id)
            addPropertyIfNotNull("title", src.title)
            addPropertyIfNotNull("description", src.description)
            addPropertyIfNotNull("validityPeriodFrom", src.validityPeriodFrom)
            addPropertyIfNotNull("validityPeriodTo", src.validityPeriodTo)
            addPropertyIfNotNull("image", src.image)
            addPropertyIfNotNull("partnerId", src.partnerId)
            addPropertyIfNotNull("linkPartner", src.linkPartner)
            addPropertyIfNotNull("disclaimer", src.disclaimer)
            addPropertyIfNotNull("redemptionEmail", src.redemptionEmail)
        }
    }
}
