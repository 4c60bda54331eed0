/*
 * Holds a person's name, birthday and optional address and email. It is converted to and from JSON
 * through PersonJsonAdapter and flattened into an Android Parcel. writeToParcel and
 * Creator.createFromParcel must handle the fields in the same order, because a Parcel is read back
 * strictly in sequence.
 */
package at.torvaria.landsalzburgapp.dao.model.familienpass

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter

@Suppress("unused")
@JsonAdapter(PersonJsonAdapter::class)
data class Person(
    val first_name: String,
    val last_name: String,
    val birthday: String,
    val street: String? = null,
    val city: String? = null,
    val zip: Int? = null,
    val email: String? = null
) : Parcelable
{
    companion object
    {
        @JvmField
        val CREATOR: Parcelable.Creator<Person> = Creator()
    }

    class Creator : Parcelable.Creator<Person> {
        /**
         * The first three reads use !!, since writeToParcel always writes non-null strings for
         * these fields.
         */
        override fun createFromParcel(source: Parcel): Person = Person(
            source.readString()!!,
            source.readString()!!,
            source.readString()!!,
            source.readString(),
            source.readString(),
            // a leading 0 marks a missing zip, otherwise 1 is followed by the value
            if(source.readInt() != 0) source.readInt() else null,
            source.readString()
        )

        override fun newArray(size: Int): Array<Person?> = arrayOfNulls(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int)
    {
        dest.writeString(first_name)
        dest.writeString(last_name)
        dest.writeString(birthday)
        dest.writeString(street)
        dest.writeString(city)
        // A flag is written before the value so that an absent zip stays distinct from a zip of 0.
        // For example, null writes only 0, while 5020 writes 1 and then 5020.
        if(zip == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(zip)
        }
        dest.writeString(email)
    }
}
