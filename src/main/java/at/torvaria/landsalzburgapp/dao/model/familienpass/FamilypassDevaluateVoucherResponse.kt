package at.torvaria.landsalzburgapp.dao.model.familienpass

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.JsonAdapter

/**
 * Example:
 *
 * ```
 * {
 *      "success": false,
 *      "message": "Gutschein wurde bereits eingelöst!",
 *      "redemption": {
 *          "id": 9,
 *          "voucher": "RW-3143",
 *          "text": "15% Rabatt auf den Brotwaren",
 *          "details": "15% Rabatt bei Vorlage des Gutscheins auf den gesamten Warenkorb oder Produkte im Sortiment der Brotwaren.",
 *          "category": "Lebensmittel",
 *          "start_date": "2020-04-01",
 *          "end_date": "2021-04-08",
 *          "validity": "01.04.2020 - 08.04.2021",
 *          "validity_days": 0,
 *          "usages": 0,
 *          "max_usages": 1,
 *          "points": 0
 *      }
 * }
 * ```
 */
@JsonAdapter(FamilypassDevaluateVoucherResponseJsonAdapter::class)
data class FamilypassDevaluateVoucherResponse(

        val success: Boolean,

        val message: String,

        val redemption: FamilypassRedeemedVoucher? = null

) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * A leading int flag marks whether redemption follows: 0 means null, 1 means a nested voucher
     * is written inline right after it.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (success) 1 else 0)
        dest.writeString(message)
        // The flag must be written before the voucher data because createFromParcel reads it first
        // to decide whether to call the voucher CREATOR.
        if (redemption == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            redemption.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FamilypassDevaluateVoucherResponse> = object : Parcelable.Creator<FamilypassDevaluateVoucherResponse> {
            // Read order must match writeToParcel: success flag, message, presence flag, then the
            // voucher fields only if the flag is non-zero.
            override fun createFromParcel(parcel: Parcel): FamilypassDevaluateVoucherResponse = FamilypassDevaluateVoucherResponse(
                    success = parcel.readInt() != 0,
                    message = parcel.readString(),
                    redemption = if (parcel.readInt() == 0) null else FamilypassRedeemedVoucher.CREATOR.createFromParcel(parcel)
            )

            override fun newArray(size: Int): Array<FamilypassDevaluateVoucherResponse?> = arrayOfNulls(size)
        }
    }

}
