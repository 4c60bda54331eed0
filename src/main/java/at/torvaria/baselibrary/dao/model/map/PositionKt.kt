/*
 * Extension helpers for Position lists and Android Location. They find the nearest point, build a
 * lat/lng bounding box, convert to and from Location, and sum a path length.
 */
@file:JvmName("PositionKt")

package at.torvaria.baselibrary.dao.model.map

import android.location.Location
import java.util.Date

/**
 * The comparator never returns 0, so when two distances are equal the later element wins. An empty
 * list gives null.
 */
fun List<Position>.findMinDistanceOf(targetPosition: Position): Position? =
    this.minWithOrNull { p0, p1 ->
        if (p0.distanceTo(targetPosition) < p1.distanceTo(targetPosition)) -1 else 1
    }

val Position.asAndroidLocation: Location
    get() {
        // Only lat, lng, alt and the optional time are copied, and hAccuracy and speed are
        // dropped.
        return Location("gs-position").also {
            it.latitude = this.lat
            it.longitude = this.lng
            it.altitude = this.alt
            this.timestamp?.let { timestamp -> it.time = timestamp.time }
        }
    }

/**
 * Latitude feeds minX and maxX, and longitude feeds minY and maxY. An empty list returns null
 * early.
 */
fun List<Position>.asPositionBounds(): PositionBounds? {
    return PositionBounds.from(
        minX = this.minWithOrNull(Comparator { p0, p1 ->
            if (p0.lat > p1.lat) 1 else if (p0.lat == p1.lat) 0 else -1
        })?.lat ?: return null,

        minY = this.minWithOrNull(Comparator { p0, p1 ->
            if (p0.lng > p1.lng) 1 else if (p0.lng == p1.lng) 0 else -1
        })?.lng ?: return null,

        maxX = this.maxWithOrNull(Comparator { p0, p1 ->
            if (p0.lat > p1.lat) 1 else if (p0.lat == p1.lat) 0 else -1
        })?.lat ?: return null,

        maxY = this.maxWithOrNull(Comparator { p0, p1 ->
            if (p0.lng > p1.lng) 1 else if (p0.lng == p1.lng) 0 else -1
        })?.lng ?: return null
    )
}

val Location.asGSPosition: Position
    get() {
        // hAccuracy and speed keep their -1 defaults.
        return Position(
            lat = this.latitude,
            lng = this.longitude,
            alt = this.altitude,
            timestamp = Date(this.time)
        )
    }

val List<Position>.distance: Double
    get() {
        // An empty list gives 0. Seeding with the first point makes the first step add zero, so
        // A,B,C sums dist(A,B)+dist(B,C).
        val f = this.firstOrNull() ?: return 0.0
        return this.fold(0.0 to f) { pair: Pair<Double, Position>, position: Position ->
            pair.first + pair.second.distanceTo(position) to position
        }.first
    }
