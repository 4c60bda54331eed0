/*
 * A redeemed-voucher record that Gson reads and writes through its adapter and Android passes
 * between components as a Parcelable. The parcel format is positional, so writeToParcel and
 * Creator.createFromParcel must keep the same order: string, int, int, string.
 */
package at.torvaria.landsalzburgapp.dao.model.familienpass

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter

@JsonAdapter(FamilypassRedeemedVoucherJsonAdapter::class)
data class FamilypassRedeemedVoucher(
    val pass_nr: String,
    val voucher_id: Int,
    val partner_id: Int,
    val redeemed_at: String
) : Parcelable {
    override fun describeContents(): Int {
        // 0 means the parcel carries no file descriptors.
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(pass_nr)
        dest.writeInt(voucher_id)
        dest.writeInt(partner_id)
        dest.writeString(redeemed_at)
    }

    class Creator : Parcelable.Creator<FamilypassRedeemedVoucher> {
        override fun createFromParcel(parcel: Parcel): FamilypassRedeemedVoucher {
            return FamilypassRedeemedVoucher(
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<FamilypassRedeemedVoucher?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * Android looks up a static CREATOR field on Parcelable classes, which JvmField provides
         * from the companion object.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<FamilypassRedeemedVoucher> = Creator()
    }
}
