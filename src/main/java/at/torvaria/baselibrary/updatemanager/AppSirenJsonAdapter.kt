/*
 * Gson serializers and deserializers for the update-check response models, attached to them
 * through @JsonAdapter annotations in AppSirenModel. Serialization writes only non-null properties
 * into a new JsonObject. Deserialization reads the JSON object field by field and fills in
 * defaults, so a missing or unreadable field gives an empty message, update false or the RELAXED
 * rule rather than an error. Input that is not a JSON object fails at asJsonObject.
 */
package at.torvaria.baselibrary.updatemanager

import at.torvaria.baselibrary.extenstion.deserializeOrNull
import at.torvaria.baselibrary.extenstion.getAsBooleanOrNull
import at.torvaria.baselibrary.extenstion.getAsStringOrNull

import com.github.salomonbrys.kotson.addPropertyIfNotNull
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer

import java.lang.reflect.Type

object AppSirenJsonAdapter {

    class ErrorApi : JsonDeserializer<AppSirenModel.ErrorApi>, JsonSerializer<AppSirenModel.ErrorApi> {
        override fun serialize(src: AppSirenModel.ErrorApi, typeOfSrc: Type?, context: JsonSerializationContext): JsonElement {
            val obj = JsonObject()

            obj.addPropertyIfNotNull("message", src.message)

            return obj
        }

        override fun deserialize(json: JsonElement, typeOfT: Type?, context: JsonDeserializationContext): AppSirenModel.ErrorApi {
            val obj = json.asJsonObject

            val message = obj.get("message")?.getAsStringOrNull() ?: ""

            return AppSirenModel.ErrorApi(message)
        }
    }

    class ResultApi : JsonDeserializer<AppSirenModel.ResultApi>, JsonSerializer<AppSirenModel.ResultApi> {
        override fun serialize(src: AppSirenModel.ResultApi, typeOfSrc: Type?, context: JsonSerializationContext): JsonElement {
            val obj = JsonObject()

            obj.addPropertyIfNotNull("update", src.update)
            // The rule goes through the context, so the enum's @SerializedName value is written;
            // for example, CRITICAL becomes "critical".
            obj.addPropertyIfNotNull("rule", context.serialize(src.rule))

            return obj
        }

        override fun deserialize(json: JsonElement, typeOfT: Type?, context: JsonDeserializationContext): AppSirenModel.ResultApi {
            val obj = json.asJsonObject

            val update = obj.get("update")?.getAsBooleanOrNull() ?: false
            val rule =
                    if (obj.get("rule") != null && obj.get("rule").isJsonPrimitive) {
                        context.deserializeOrNull(obj.get("rule")!!.asJsonPrimitive, AppSirenModel.UpdateRule::class.java) as AppSirenModel.UpdateRule?
                                ?: AppSirenModel.UpdateRule.RELAXED
                    } else {
                        AppSirenModel.UpdateRule.RELAXED
                    }

            return AppSirenModel.ResultApi(update, rule)
        }

    }

}
