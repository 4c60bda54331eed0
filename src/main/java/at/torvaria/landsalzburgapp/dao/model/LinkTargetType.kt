/*
 * Link target values that Gson maps to the JSON strings "_blank" and "_self".
 */
package at.torvaria.landsalzburgapp.dao.model

import com.google.gson.annotations.SerializedName

enum class LinkTargetType {
    @SerializedName("_blank")
    BLANK, @SerializedName("_self")
    SELF
}
