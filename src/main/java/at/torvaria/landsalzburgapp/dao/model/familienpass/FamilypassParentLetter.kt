/*
 * Holds one parent letter and its content elements, and writes it to and reads it from an Android
 * Parcel by hand. A Parcel carries no field names, so writeToParcel and CREATOR.createFromParcel
 * must handle fields in the same order and with the same encodings. Any field added, removed or
 * reordered in one must be mirrored in the other. Gson uses the FamilypassParentLetterJsonAdapter
 * named in the annotation for this type.
 */
package at.torvaria.landsalzburgapp.dao.model.familienpass

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter

@JsonAdapter(FamilypassParentLetterJsonAdapter::class)
data class FamilypassParentLetter(
    val id: Int,
    val specialletter: Boolean,
    val title: String,
    val subtitle: String,
    val number: Int,
    val primaryColor: String,
    val contentElements: List<FamilypassParentLetterContentElement>,
    val alwaysValid: Boolean,
    val days: Int? = null,
    val beforeAfter: String,
    val birthdayYears: Int? = null,
    val birthdayMonths: Int? = null,
    val time: String,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        // Booleans are stored as 1 or 0, and createFromParcel treats any non-zero int as true.
        dest.writeInt(if (specialletter) 1 else 0)
        dest.writeString(title)
        dest.writeString(subtitle)
        dest.writeInt(number)
        dest.writeString(primaryColor)
        // The element count is written first so the reader knows how many elements follow; each
        // element writes its own fields inline, with no type marker, and is read back directly
        // through its CREATOR.
        dest.writeInt(contentElements.size)
        contentElements.forEach {
            it.writeToParcel(dest, flags)
        }
        dest.writeInt(if (alwaysValid) 1 else 0)
        // Each nullable Int gets a presence flag before its value: days = null writes just 0,
        // while days = 14 writes 1 then 14, so the reader consumes one or two ints.
        if (days == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(days)
        }
        dest.writeString(beforeAfter)
        if (birthdayYears == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(birthdayYears)
        }
        if (birthdayMonths == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(birthdayMonths)
        }
        dest.writeString(time)
    }

    companion object CREATOR : Parcelable.Creator<FamilypassParentLetter> {
        override fun createFromParcel(parcel: Parcel): FamilypassParentLetter {
            val id = parcel.readInt()
            val specialletter = parcel.readInt() != 0
            // All String fields are non-null in the constructor, so writeToParcel never writes a
            // null string and the !! here holds for parcels written by this class.
            val title = parcel.readString()!!
            val subtitle = parcel.readString()!!
            val number = parcel.readInt()
            val primaryColor = parcel.readString()!!
            val size = parcel.readInt()
            val contentElements = ArrayList<FamilypassParentLetterContentElement>(size)
            for (i in 0 until size) {
                contentElements.add(FamilypassParentLetterContentElement.createFromParcel(parcel))
            }
            val alwaysValid = parcel.readInt() != 0
            val dayNullable = parcel.readInt()
            val days =  if (dayNullable != 0) parcel.readInt() else null
            val beforeAfter = parcel.readString()!!
            val birthdayYearsNullable = parcel.readInt()
            val birthdayYears = if (birthdayYearsNullable != 0) parcel.readInt() else null
            val birthdayMonthsNullable = parcel.readInt()
            val birthdayMonths = if (birthdayMonthsNullable != 0) parcel.readInt() else null
            val time = parcel.readString()!!

            return FamilypassParentLetter(
                id = id,
                specialletter = specialletter,
                title = title,
                subtitle = subtitle,
                number = number,
                primaryColor = primaryColor,
                contentElements = contentElements,
                alwaysValid = alwaysValid,
                days = days,
                beforeAfter = beforeAfter,
                birthdayYears = birthdayYears,
                birthdayMonths = birthdayMonths,
                time = time
            )
        }

        override fun newArray(size: Int): Array<FamilypassParentLetter?> {
            return arrayOfNulls(size)
        }
    }
}
