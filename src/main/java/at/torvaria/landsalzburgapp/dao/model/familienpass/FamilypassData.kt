/*
 * Holds a family pass record: number, validity strings, optional owner and partner, children and a
 * success flag; Gson handles it through FamilypassDataJsonAdapter. The Parcel constructor reads in
 * the order writeToParcel writes, with a 0/1 flag before each optional Person and a count before
 * the children.
 */
package at.torvaria.landsalzburgapp.dao.model.familienpass

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.JsonAdapter

@JsonAdapter(FamilypassDataJsonAdapter::class)
data class FamilypassData(
	val pass_nr:String,
	val valid_from:String,
	val valid_to:String,
	val owner: Person?,
	val partner: Person?,
	val children: List<Person>,
	val success: Boolean):Parcelable{
	/**
	 * The three strings are asserted non-null, so a parcel carrying null in any of them throws
	 * here. The children are always rebuilt as a new ArrayList.
	 */
	private constructor(source: Parcel) : this(
			source.readString()!!,
			source.readString()!!,
			source.readString()!!,
			if (0 == source.readInt()) null else Person.CREATOR.createFromParcel(source),
			if (0 == source.readInt()) null else Person.CREATOR.createFromParcel(source),
			arrayListOf<Person>().apply {
				val size = source.readInt()
				for (i in 0 until size) {
					add(Person.CREATOR.createFromParcel(source))
				}
			},
			0 != source.readInt()
	)

	override fun describeContents() = 0

	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeString(pass_nr)
		dest.writeString(valid_from)
		dest.writeString(valid_to)
		if (owner == null) {
			dest.writeInt(0)
		} else {
			dest.writeInt(1)
			owner.writeToParcel(dest, flags)
		}
		if (partner == null) {
			dest.writeInt(0)
		} else {
			dest.writeInt(1)
			partner.writeToParcel(dest, flags)
		}
		dest.writeInt(children.size)
		children.forEach {
			it.writeToParcel(dest, flags)
		}
		// The Boolean is stored as an int; the constructor treats any nonzero value as true.
		dest.writeInt((if (success) 1 else 0))
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<FamilypassData> = object : Parcelable.Creator<FamilypassData> {
			override fun createFromParcel(source: Parcel): FamilypassData {
				return FamilypassData(source)
			}
			override fun newArray(size: Int): Array<FamilypassData?> {
				return arrayOfNulls(size)
			}
		}
	}
}
