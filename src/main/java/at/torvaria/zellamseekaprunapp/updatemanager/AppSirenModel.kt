package at.torvaria.zellamseekaprunapp.updatemanager

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

/**
 *  Mapping objects from/to AppSiren Api REST call.
 */
object AppSirenModel {
  /**
   * Unlike the Api models, this class has no JsonAdapter and is read by Gson reflection.
   */
  data class Result(
    var applicationId: String,
    var currentVersionCode: Long,
    var minSdkVersion: Int,
    var updateRule: UpdateRule
  )

  /**
   * The  model holding various urgency values
   * for in-app update application status
   */
  enum class UpdateRule {
    /**
     * These lowercase names must match the values in the "rule" field; any other value falls back
     * to RELAXED when read.
     */
    @SerializedName("critical") CRITICAL,
    @SerializedName("relaxed") RELAXED
  }

  /****************** Model for receiving the json responses  **************/
  @JsonAdapter(AppSirenJsonAdapter.ResultApi::class)
  data class ResultApi(
    var update: Boolean,
    var rule: UpdateRule
  )

  /****************** Model for receiving the json responses with errors  **************/
  @JsonAdapter(AppSirenJsonAdapter.ErrorApi::class)
  data class ErrorApi(
    var message: String
  )
}
