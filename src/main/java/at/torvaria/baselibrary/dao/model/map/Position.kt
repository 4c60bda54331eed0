/*
 * A geographic point with optional altitude, horizontal accuracy, speed and timestamp, which can
 * be sent through an Android Parcel. It converts to a Google LatLng or an upload DTO. It measures
 * the great-circle distance to another point and tests whether it lies inside a LatLng polygon
 * through PolyUtil. A no-argument constructor builds a sentinel instance that isValid rejects.
 */
package at.torvaria.baselibrary.dao.model.map

import android.os.Parcel
import android.os.Parcelable
import at.torvaria.baselibrary.util.PolyUtil
import com.google.android.gms.maps.model.LatLng
import java.util.Date
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

data class Position(var lat: Double,
                    var lng: Double,
                    var alt: Double = 0.0,
                    var hAccuracy: Double = -1.0,
                    var speed: Double = -1.0,
                    var timestamp: Date? = null) : Parcelable {

    companion object {

        /**
         * Sentinel value given to lat, lng and alt by the no-argument constructor.
         */
        val INVALID_COORD_VAL = -360.0
        /**
         * This is mutable, so changing it rescales every later distanceTo result.
         */
        var EARTH_RADIUS = 6378137.0 // Earth radius in meters.
        /**
         * Multiplying degrees by this gives radians.
         */
        var DEG_TO_RAD = 0.017453292519943295

        @JvmField
        val CREATOR: Parcelable.Creator<Position> = object : Parcelable.Creator<Position> {
            // Fields are read in the same order writeToParcel writes them: lat, lng, alt,
            // hAccuracy, speed, timestamp.
            override fun createFromParcel(parcel: Parcel) = Position(
                    parcel.readDouble(),
                    parcel.readDouble(),
                    parcel.readDouble(),
                    parcel.readDouble(),
                    parcel.readDouble(),
                    parcel.readSerializable() as Date?
            )

            override fun newArray(size: Int): Array<Position?> = arrayOfNulls(size)
        }

        /**
         * Here y becomes lat, x becomes lng and z becomes alt, so fromXYZ(16.0, 48.0, 200.0) gives
         * lat 48 and lng 16.
         */
        fun fromXYZ(x: Double, y: Double, z: Double) = Position(y, x, z)
    }

    /**
     * hAccuracy and speed keep -1 and timestamp stays null.
     */
    constructor() : this(INVALID_COORD_VAL, INVALID_COORD_VAL, INVALID_COORD_VAL)

    val asGoogleLatLng: LatLng
        get() = LatLng(lat, lng)

    val asUploadDto: PositionUploadDto
        get() = PositionUploadDto(
                this.lat,
                this.lng,
                this.alt
        )

    fun isValid(): Boolean {
        // The comparison is strict, so exactly -360 counts as invalid, and alt is never checked.
        return this.lat > INVALID_COORD_VAL && this.lng > -360.0
    }

    // Haversine distance in meters
    fun distanceTo(p2: Position?): Double {
        // A missing target yields zero distance instead of an error.
        if (p2 == null) return 0.0
        val deltaLat = (p2.lat - lat) * DEG_TO_RAD
        val deltaLng = (p2.lng - lng) * DEG_TO_RAD

        val a = sin(deltaLat / 2) * sin(deltaLat / 2) +
                cos(lat * DEG_TO_RAD) * cos(p2.lat * DEG_TO_RAD) *
                sin(deltaLng / 2) * sin(deltaLng / 2)

        // c is the central angle in radians. For example, two points 1 degree of latitude apart
        // give c ≈ 0.01745, and 0.01745 × 6378137 ≈ 111,319 m.
        val c = 2 * atan2(sqrt(a), sqrt(1 - a))

        return EARTH_RADIUS * c
    }

    fun containsIn(coordinates: List<LatLng>): Boolean {
        return PolyUtil.containsLocation(lat, lng, coordinates, false)
    }

    override fun describeContents() = 0

    /**
     * A null timestamp is written as a null Serializable and read back as null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        dest.writeDouble(lat)
        dest.writeDouble(lng)
        dest.writeDouble(alt)
        dest.writeDouble(hAccuracy)
        dest.writeDouble(speed)
        dest.writeSerializable(timestamp)
    }
}
