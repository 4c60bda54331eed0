/*
 * Converts FamilypassDevaluateVoucherResponse to and from JSON. success and message are read
 * directly, with false and an empty string as defaults. The nested redemption object is handed to
 * Gson's context, so FamilypassRedeemedVoucher is converted by whatever adapter Gson has for that
 * class.
 */
package at.torvaria.landsalzburgapp.dao.model.familienpass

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

class FamilypassDevaluateVoucherResponseJsonAdapter : JsonDeserializer<FamilypassDevaluateVoucherResponse?>, JsonSerializer<FamilypassDevaluateVoucherResponse> {

    override fun deserialize(json: JsonElement, typeOfT: Type?, context: JsonDeserializationContext): FamilypassDevaluateVoucherResponse? {
        // Only a JSON object is accepted, because Gson's asJsonObject throws for any other
        // element.
        val jo = json.asJsonObject!!
        return FamilypassDevaluateVoucherResponse(

                success = jo.getOrNull("success")?.getAsBooleanOrNull() ?: false,

                message = jo.getOrNull("message")?.getAsStringOrNull() ?: "",

                redemption = context.deserialize(jo["redemption"], FamilypassRedeemedVoucher::class.java)

        )
    }

    override fun serialize(src: FamilypassDevaluateVoucherResponse, typeOfSrc: Type?, context: JsonSerializationContext): JsonElement {
        val jo = JsonObject()
        jo.addPropertyIfNotNull("success", src.success)
        jo.addPropertyIfNotNull("message", src.message)
        // redemption goes through the context here as well, mirroring deserialize, so both
        // directions use the same FamilypassRedeemedVoucher conversion.
        jo.addPropertyIfNotNull("redemption", context.serialize(src.redemption))
        return jo
    }

}
