/*
 * Converts AppSiren error and result models to and from Gson JSON trees. Each adapter pairs a
 * serializer with a deserializer, and the models attach them through @JsonAdapter. Deserialization
 * fills defaults for absent fields, so a partial response still yields a complete model.
 */
package at.torvaria.zellamseekaprunapp.updatemanager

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

/**
 *  Gson adapters for the models exchanged with the AppSiren REST Api.
 */
object AppSirenJsonAdapter {

  class ErrorApi : JsonDeserializer<AppSirenModel.ErrorApi>, JsonSerializer<AppSirenModel.ErrorApi> {

    override fun serialize(
      src: AppSirenModel.ErrorApi,
      typeOfSrc: Type?,
      context: JsonSerializationContext
    ): JsonElement = JsonObject().apply {
      // Kotson's addPropertyIfNotNull leaves the key out when the value is null.
      addPropertyIfNotNull("message", src.message)
    }

    override fun deserialize(
      json: JsonElement,
      typeOfT: Type?,
      context: JsonDeserializationContext
    ): AppSirenModel.ErrorApi = json.asJsonObject.let {
      // A missing "message" key yields an empty string.
      AppSirenModel.ErrorApi(
        message = it["message"]?.getAsStringOrNull() ?: ""
      )
    }
  }

  class ResultApi : JsonDeserializer<AppSirenModel.ResultApi>, JsonSerializer<AppSirenModel.ResultApi> {

    override fun serialize(
      src: AppSirenModel.ResultApi,
      typeOfSrc: Type?,
      context: JsonSerializationContext
    ): JsonElement = JsonObject().apply {
      addPropertyIfNotNull("update", src.update)
      // The enum goes through the context, so Gson writes its @SerializedName name; for example,
      // CRITICAL becomes "critical".
      addPropertyIfNotNull("rule", context.serialize(src.rule))
    }

    override fun deserialize(
      json: JsonElement,
      typeOfT: Type?,
      context: JsonDeserializationContext
    ): AppSirenModel.ResultApi = json.asJsonObject.let {
      // A missing "update" means false. A "rule" that is absent, is not a primitive, or gives null
      // from deserializeOrNull falls back to RELAXED. For example,
      // {"update":true,"rule":"critical"} gives ResultApi(true, CRITICAL), while
      // {"update":true,"rule":{}} gives RELAXED.
      AppSirenModel.ResultApi(
        update = it["update"]?.getAsBooleanOrNull() ?: false,
        rule = if (it["rule"] != null && it["rule"].isJsonPrimitive)
          context.deserializeOrNull<AppSirenModel.UpdateRule>(
            it["rule"]!!.asJsonPrimitive,
            AppSirenModel.UpdateRule::class.java
          ) ?: AppSirenModel.UpdateRule.RELAXED
        else
          AppSirenModel.UpdateRule.RELAXED
      )
    }
  }
}
