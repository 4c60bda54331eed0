/*
 * Holds one service message (title, optional subtitle, text and publication time, images, link and
 * embedded video entries); the JsonAdapter annotation names the Gson adapter used for it. It can
 * also be written to and rebuilt from an Android Parcel. writeToParcel and the private Parcel
 * constructor must handle the fields in the same order: three strings, a presence flag and then
 * the long, an image count and then each Image, the link, and a video count and then each
 * IframeVideo. CREATOR is the object Android uses to rebuild an instance.
 */
package at.torvaria.landsalzburgapp.dao.model

import android.os.Parcel
import android.os.Parcelable

import kotlinx.parcelize.parcelableCreator

import com.google.gson.annotations.JsonAdapter

import java.util.ArrayList

@JsonAdapter(MessageJsonAdapter::class)
data class ServiceMessage(
    var title: String,
    var subtitle: String? = null,
    var text: String? = null,
    var dateOfPublication: Long? = null,
    var images: ArrayList<Image> = arrayListOf(),
    var link: String? = null,
    var iframeVideoUrls: ArrayList<IframeVideo> = arrayListOf()
) : Parcelable {

    /**
     * Reads in exactly the order writeToParcel writes. The title is asserted non-null, so a parcel
     * holding null in that slot throws.
     */
    private constructor(source: Parcel) : this(
        source.readString()!!,
        source.readString(),
        source.readString(),
        if (source.readInt() == 0) null else source.readLong(),
        arrayListOf<Image>().apply {
            // The count read first tells the loop how many records follow. For example, a count of
            // 2 means two Image records are read before the link string.
            val size = source.readInt()
            for (i in 0 until size) {
                add(parcelableCreator<Image>().createFromParcel(source))
            }
        },
        source.readString(),
        arrayListOf<IframeVideo>().apply {
            val size = source.readInt()
            for (i in 0 until size) {
                add(parcelableCreator<IframeVideo>().createFromParcel(source))
            }
        }
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(subtitle)
        dest.writeString(text)
        // The 0/1 flag is needed because writeLong cannot encode null. A stored time of 0 is
        // written as flag 1 followed by 0, which stays distinct from an absent time.
        if (dateOfPublication == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(dateOfPublication!!)
        }
        dest.writeInt(images.size)
        images.forEach {
            it.writeToParcel(dest, flags)
        }
        dest.writeString(link)
        dest.writeInt(iframeVideoUrls.size)
        iframeVideoUrls.forEach {
            it.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ServiceMessage> = object : Parcelable.Creator<ServiceMessage> {
            override fun createFromParcel(source: Parcel): ServiceMessage = ServiceMessage(source)

            override fun newArray(size: Int) = arrayOfNulls<ServiceMessage>(size)
        }
    }
}
