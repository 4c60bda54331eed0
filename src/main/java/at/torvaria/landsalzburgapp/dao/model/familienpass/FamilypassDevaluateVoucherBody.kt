/*
 * Request body naming the partner, the family pass and the voucher to devalue. Gson reads and
 * writes it through FamilypassDevaluateVoucherBodyJsonAdapter, and Android passes it between
 * components as a Parcelable whose write order and read order must match.
 */
package at.torvaria.landsalzburgapp.dao.model.familienpass

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.JsonAdapter

/**
 * Example:
 *
 * ```
 * {
 *      "partner_id": 1,
 *      "pass_nr": "12345678",
 *      "voucher_id": 1
 * }
 * ```
 */
@JsonAdapter(FamilypassDevaluateVoucherBodyJsonAdapter::class)
data class FamilypassDevaluateVoucherBody(

        val partner_id: Int,

        val pass_nr: String,

        val voucher_id: Int

) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The parcel layout is Int, String, Int, and createFromParcel reads in exactly this order,
        // so reordering or adding a field here needs the same change there.
        dest.writeInt(partner_id)
        dest.writeString(pass_nr)
        dest.writeInt(voucher_id)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FamilypassDevaluateVoucherBody> = object : Parcelable.Creator<FamilypassDevaluateVoucherBody> {
            override fun createFromParcel(parcel: Parcel): FamilypassDevaluateVoucherBody = FamilypassDevaluateVoucherBody(
                    partner_id = parcel.readInt(),
                    pass_nr = parcel.readString(),
                    voucher_id = parcel.readInt()
            )

            override fun newArray(size: Int): Array<FamilypassDevaluateVoucherBody?> = arrayOfNulls(size)
        }
    }

}
