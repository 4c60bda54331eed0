/*
 * Lets Gson read and write FamilypassRedeemedVoucher with fixed snake_case keys. Reading defaults
 * each field instead of failing on a missing key. Writing always emits all four keys, so the
 * output is complete even when the input was not.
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

class FamilypassRedeemedVoucherJsonAdapter : JsonDeserializer<FamilypassRedeemedVoucher>,
    JsonSerializer<FamilypassRedeemedVoucher> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type?,
        context: JsonDeserializationContext
    ): FamilypassRedeemedVoucher {
        // The input must be a JSON object, because asJsonObject throws on any other element.
        val json = json.asJsonObject
        // Worked example: {"pass_nr":"A1"} yields pass_nr "A1", voucher_id 0, partner_id 0 and
        // redeemed_at "". A defaulted 0 looks the same as a real id of 0.
        val pass_nr = json.getOrNull("pass_nr")
            ?.let { jsonElem: JsonElement -> jsonElem.getAsStringOrNull() }
            ?: ""
        val voucher_id = json.getOrNull("voucher_id")
            ?.let { jsonElem: JsonElement -> jsonElem.getAsIntOrNull() }
            ?: 0
        val partner_id = json.getOrNull("partner_id")
            ?.let { jsonElem: JsonElement -> jsonElem.getAsIntOrNull() }
            ?: 0
        val redeemed_at = json.getOrNull("redeemed_at")
            ?.let { jsonElem: JsonElement -> jsonElem.getAsStringOrNull() }
            ?: ""
        return FamilypassRedeemedVoucher(pass_nr, voucher_id, partner_id, redeemed_at)
    }

    override fun serialize(
        src: FamilypassRedeemedVoucher,
        typeOfSrc: Type?,
        context: JsonSerializationContext
    ): JsonElement {
        // All four fields are non-null, so addPropertyIfNotNull never skips one here. Reading the
        // example above and writing it again therefore adds voucher_id, partner_id and redeemed_at
        // keys that the input did not have.
        val result = JsonObject()
        result.addPropertyIfNotNull("pass_nr", src.pass_nr)
        result.addPropertyIfNotNull("voucher_id", src.voucher_id)
        result.addPropertyIfNotNull("partner_id", src.partner_id)
        result.addPropertyIfNotNull("redeemed_at", src.redeemed_at)
        return result
    }
}
