/*
 * Holds an image as raw bytes with an integer id, passes it between Android components as a
 * Parcelable, and names a matching database table and its columns.
 */
package at.torvaria.baselibrary.dao.model.image

import android.os.Parcel
import android.os.Parcelable

class BFImage(var id: Int = -1, var image: ByteArray) : Parcelable {


    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(id)
        writeByteArray(image)
    }

    companion object {

        val TABLE = "image"

        val COLUMN_ID = "id"
        val COLUMN_IMAGE = "image"

        @JvmField
        val CREATOR: Parcelable.Creator<BFImage> = object : Parcelable.Creator<BFImage> {
            // Reads the id before the bytes, the same order writeToParcel writes them, so changing
            // either order alone breaks the round trip.
            override fun createFromParcel(source: Parcel): BFImage = BFImage(
                source.readInt(),
                source.createByteArray()!!
            )
            override fun newArray(size: Int): Array<BFImage?> = arrayOfNulls(size)
        }
    }


}
