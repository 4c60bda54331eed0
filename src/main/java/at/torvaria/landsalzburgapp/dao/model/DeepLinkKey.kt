/*
 * Lists the kinds of deep link. Gson reads and writes each constant as the lowercase string in its
 * SerializedName annotation.
 */
package at.torvaria.landsalzburgapp.dao.model

import com.google.gson.annotations.SerializedName

enum class DeepLinkKey {
    @SerializedName("push") PUSH,
    @SerializedName("webcams") WEBCAMS,
    @SerializedName("videos") VIDFOS,
    @SerializedName("familypass") FAMILYPASS,
    @SerializedName("unowned") UNOWNED
}
