/*
 * Converts FamilypassDevaluateVoucherBody to and from a JSON object with the keys partner_id,
 * pass_nr and voucher_id. On reading, any value the lookup chain cannot produce becomes 0 or an
 * empty string, so a body with partner_id 0 cannot be told apart from one whose partner_id was
 * absent.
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

class FamilypassDevaluateVoucherBodyJsonAdapter : JsonDeserializer<FamilypassDevaluateVoucherBody?>, JsonSerializer<FamilypassDevaluateVoucherBody> {

    override fun deserialize(json: JsonElement, typeOfT: Type?, context: JsonDeserializationContext): FamilypassDevaluateVoucherBody? {
        // Gson's asJsonObject throws when the element is not a JSON object, for example an array
        // or a primitive.
        val jo = json.asJsonObject!!
        return FamilypassDevaluateVoucherBody(

                partner_id = jo.getOrNull("partner_id")?.getAsIntOrNull() ?: 0,

                pass_nr = jo.getOrNull("pass_nr")?.getAsStringOrNull() ?: "",

                voucher_id = jo.getOrNull("voucher_id")?.getAsIntOrNull() ?: 0

        )
    }

    override fun serialize(src: FamilypassDevaluateVoucherBody, typeOfSrc: Type?, context: JsonSerializationContext): JsonElement {
        val jo = JsonObject()
        jo.addPropertyIfNotNull("partner_id", src.partner_id)
        jo.addPropertyIfNotNull("pass_nr", src.pass_nr)
        jo.addPropertyIfNotNull("voucher_id", src.voucher_id)
        return jo
    }

}
