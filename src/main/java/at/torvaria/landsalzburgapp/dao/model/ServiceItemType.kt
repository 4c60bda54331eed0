/*
 * Service kinds, matched against the JSON "type" field by their SerializedName strings, for
 * example "covid19Test".
 */
package at.torvaria.landsalzburgapp.dao.model

import com.google.gson.annotations.SerializedName

enum class ServiceItemType(){
    @SerializedName("web")
    WEB,
    @SerializedName("covid19Test")
    COVID_19_TEST,
    @SerializedName("deepLink")
    DEEPLINK,
    @SerializedName("unowned")
    UNOWNED
}
