/*
 * Maps the link target strings "_blank" and "_self" to enum values through Gson serialized names.
 */
package at.torvaria.baselibrary.view.webview

import com.google.gson.annotations.SerializedName

enum class LinkTargetType {
    @SerializedName("_blank")
    BLANK, @SerializedName("_self")
    SELF
}
