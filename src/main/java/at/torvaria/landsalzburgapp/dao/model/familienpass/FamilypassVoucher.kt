/*
 * Holds one family-pass voucher as a Parcelable: ten fields that come from JSON, plus four
 * optional fields (nearestDistance, partnerCoordinate, partnerLogoUrl, partnerTitle). The class
 * annotation hands JSON conversion to FamilypassVoucherJsonAdapter. That adapter handles only the
 * first ten fields, so the other four come back null after a JSON round trip. Parceling writes all
 * fourteen fields in a fixed order, and createFromParcel reads them back in that same order.
 */
package at.torvaria.landsalzburgapp.dao.model.familienpass

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import java.io.Serializable
import org.maplibre.geojson.Point

@JsonAdapter(FamilypassVoucherJsonAdapter::class)
data class FamilypassVoucher(
        val id: Int,
        val title: String,
        val description: String,
        val validityPeriodFrom: String,
        val validityPeriodTo: String,
        val image: String,
        val partnerId: Int,
        val linkPartner: Boolean,
        val disclaimer: String,
        val redemptionEmail: String,
        @Transient
        val nearestDistance: Double? = null,
        @Transient
        val partnerCoordinate: Point? = null,
        @Transient
        val partnerLogoUrl: String? = null,
        @Transient
        val partnerTitle: String? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FamilypassVoucher> {
            override fun createFromParcel(parcel: Parcel): FamilypassVoucher {
                // Each read must match writeToParcel field by field. The !! calls rely on those
                // string properties being non-null types, so they were never written as null.
                return FamilypassVoucher(parcel.readInt(),
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readInt(),
                        parcel.readInt() != 0,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        if (parcel.readInt() == 0) null else parcel.readDouble(),
                        parcel.readSerializable() as Point?,
                        parcel.readString(),
                        parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<FamilypassVoucher?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(title)
        dest.writeString(description)
        dest.writeString(validityPeriodFrom)
        dest.writeString(validityPeriodTo)
        dest.writeString(image)
        dest.writeInt(partnerId)
        dest.writeInt(if (linkPartner) 1 else 0)
        dest.writeString(disclaimer)
        dest.writeString(redemptionEmail)
        // A Parcel has no null double, so a leading 0 or 1 tells the reader whether a double
        // follows. For 12.5 it writes 1 and then 12.5; for null it writes only 0.
        if (nearestDistance == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(nearestDistance)
        }
        // The last three values may be written as null, which is why createFromParcel reads them
        // without !!.
        dest.writeSerializable(partnerCoordinate as Serializable?)
        dest.writeString(partnerLogoUrl)
        dest.writeString(partnerTitle)
    }
}
