/*
 * Parcelable video holding a URL and its HTML; Parcelize generates the parceling code.
 */
package at.torvaria.landsalzburgapp.dao.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class IframeVideo(var url: String, var html: String) : Parcelable
