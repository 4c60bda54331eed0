/*
 * Holds one video entry as five non-null strings, which can be passed between Android components
 * as a Parcelable and converted to and from JSON by the adapter named in the annotation. The
 * parcel constructor must read the fields in the same order that writeToParcel writes them, so the
 * two must always change together.
 */
package at.torvaria.landsalzburgapp.dao.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter

@JsonAdapter(LSVideoJsonAdapter::class)
data class LSVideo(
    val title: String,
    val image: String,
    val link: String,
    val description: String,
    val html: String
) : Parcelable {
    /**
     * Reads the five strings back in write order. The !! throws on a null slot, but writeToParcel
     * only writes these non-null fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    ) {
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(image)
        dest.writeString(link)
        dest.writeString(description)
        dest.writeString(html)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LSVideo> = object : Parcelable.Creator<LSVideo> {
            override fun createFromParcel(parcel: Parcel): LSVideo {
                return LSVideo(parcel)
            }

            override fun newArray(size: Int): Array<LSVideo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
