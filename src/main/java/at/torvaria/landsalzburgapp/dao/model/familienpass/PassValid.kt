/*
 * Holds the date a pass is valid until, as a string, plus a mutable hasChanged flag. Both values
 * are parceled in order, and JSON conversion goes through PassValidJsonAdapter.
 */
package at.torvaria.landsalzburgapp.dao.model.familienpass

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter

@JsonAdapter(PassValidJsonAdapter::class)
data class PassValid(val validTo: String, var hasChanged: Boolean) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PassValid> {
            override fun createFromParcel(parcel: Parcel): PassValid {
                return PassValid(parcel.readString()!!, parcel.readInt()!=0)
            }

            override fun newArray(size: Int): Array<PassValid?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(validTo)
        // The flag is written as 1 or 0 and restored by the != 0 check in createFromParcel.
        dest.writeInt(if (hasChanged) 1 else 0)
    }
}
