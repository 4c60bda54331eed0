/*
 * Holds an image or attachment reference and makes it Parcelable. writeToParcel and Creator must
 * read and write the same fields in the same order. JSON goes through MediumJsonAdapter.
 */
package at.torvaria.baselibrary.dao.model

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.JsonAdapter

@JsonAdapter(MediumJsonAdapter::class)
data class Medium(val id: Long,
                  val name: String,
                  val file: String,
                  val baseUrl: String,
                  val type: MediumType = MediumType.Image
) : Parcelable {

    val fullUri: Uri?
        get() = try {
            Uri.parse(baseUrl).buildUpon().appendPath(file).build()
        } catch (e: RuntimeException) {
            null
        }

    override fun describeContents(): Int = 0

    /**
     * Order is id, name, file, baseUrl, type name, and createFromParcel reads in exactly this
     * order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(name)
        dest.writeString(file)
        dest.writeString(baseUrl)
        dest.writeString(type.name)
    }

    class Creator : Parcelable.Creator<Medium> {
        /**
         * The !! calls throw if a string comes back null. valueOf throws if the stored name is not
         * a MediumType constant.
         */
        override fun createFromParcel(parcel: Parcel): Medium = Medium(
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                MediumType.valueOf(parcel.readString()!!))

        override fun newArray(size: Int): Array<Medium?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Medium> = Creator()
    }
}
