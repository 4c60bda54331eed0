/*
 * News entry for the family pass, carried as seven fields and bound to FamilypassNewsJsonAdapter
 * for Gson. As a Parcelable it is written as one Int followed by six Strings in declaration order,
 * and CREATOR reads them back in that same order. Strings that come back null from the parcel
 * become empty strings, so every text field of a restored instance is non-null.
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
 *      "id": 1,
 *      "title": "System Status: AKTIV",
 *      "teaser": "",
 *      "description": "<p>Liebe FamilienpassinhaberInnen,&nbsp;</p><p>das&nbsp;<strong>g&uuml;ltige digitale Familienpass-Jahr 2022&nbsp;</strong>ist erreichbar.</p>",
 *      "image": "<image url>",
 *      "publicationDate": "2024-08-07",
 *      "expirationDate": "2025-01-31"
 * }
 * ```
 */
@JsonAdapter(FamilypassNewsJsonAdapter::class)
data class FamilypassNews(

        val id: Int,

        val title: String,

        val teaser: String,

        val description: String,

        val image: String,

        val publicationDate: String,

        val expirationDate: String

) : Parcelable {

    /**
     * Returning 0 tells Android that the flattened form contains no file descriptors.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // This order defines the parcel layout: createFromParcel must read id first, then title
        // through expirationDate, or values land in the wrong fields.
        dest.writeInt(id)
        dest.writeString(title)
        dest.writeString(teaser)
        dest.writeString(description)
        dest.writeString(image)
        dest.writeString(publicationDate)
        dest.writeString(expirationDate)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FamilypassNews> = object : Parcelable.Creator<FamilypassNews> {
            override fun createFromParcel(parcel: Parcel): FamilypassNews = FamilypassNews(
                    id = parcel.readInt(),
                    title = parcel.readString().orEmpty(),
                    teaser = parcel.readString().orEmpty(),
                    description = parcel.readString().orEmpty(),
                    image = parcel.readString().orEmpty(),
                    publicationDate = parcel.readString().orEmpty(),
                    expirationDate = parcel.readString().orEmpty()
            )

            override fun newArray(size: Int): Array<FamilypassNews?> = arrayOfNulls(size)
        }
    }

}
