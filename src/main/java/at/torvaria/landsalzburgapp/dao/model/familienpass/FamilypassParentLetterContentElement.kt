/*
 * Holds one content block of a parent letter and writes it to or reads it from a Parcel, both in
 * the order description, image, backgroundColor. FamilypassParentLetter embeds these blocks inline
 * in its own parcel, so this order is also part of that class's layout.
 */
package at.torvaria.landsalzburgapp.dao.model.familienpass

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter

@JsonAdapter(FamilypassParentLetterContentElementJsonAdapter::class)
data class FamilypassParentLetterContentElement(
    val description: String,
    val image: String,
    val backgroundColor: Boolean,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(description)
        dest.writeString(image)
        dest.writeInt(if (backgroundColor) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<FamilypassParentLetterContentElement> {
        override fun createFromParcel(parcel: Parcel): FamilypassParentLetterContentElement {
            // Kotlin evaluates these named arguments in the order written, which matches the write
            // order.
            return FamilypassParentLetterContentElement(
                description = parcel.readString()!!,
                image = parcel.readString()!!,
                backgroundColor = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<FamilypassParentLetterContentElement?> {
            return arrayOfNulls(size)
        }
    }
}
