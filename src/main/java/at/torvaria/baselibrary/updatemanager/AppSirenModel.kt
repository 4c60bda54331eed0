/*
 * Data types for the update check: the decoded API result and error, a fuller Result record, and
 * the update rule, whose JSON names are the lowercase strings "critical" and "relaxed".
 */
package at.torvaria.baselibrary.updatemanager

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

object AppSirenModel {

    @JsonAdapter(AppSirenJsonAdapter.ResultApi::class)
    data class ResultApi(var update: Boolean, var rule: UpdateRule)

    data class Result(var applicationId: String, var currentVersionCode: Long, var minSdkVersion: Int, var updateRule: UpdateRule)

    enum class UpdateRule {
        @SerializedName("critical")
        CRITICAL,
        @SerializedName("relaxed")
        RELAXED
    }

    @JsonAdapter(AppSirenJsonAdapter.ErrorApi::class)
    data class ErrorApi(var message: String)
}
