/*
 * Parcelable picture with a required URL and an optional legend, which is null by default.
 */
package at.torvaria.landsalzburgapp.dao.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Image(var pictureUrl: String, var legend: String? = null) : Parcelable
