/*
 * Holds one geofence reminder: a circle made from latLng and radius, the enter, exit and dwell
 * flags that choose what it reports, and free-form metadata.
 */
package at.torvaria.baselibrary.geofence

import com.google.android.gms.maps.model.LatLng
import java.util.UUID

data class Reminder(
    var id: String = UUID.randomUUID().toString(),
    var identifier: String? = null,
    var latLng: LatLng? = null,
    var radius: Double? = null,
    var message: String? = null,
    var transitionEnter: Boolean = false,
    var transitionExit: Boolean = false,
    var transitionDwell: Boolean = false,
    var name: String? = null,
    var metadata: MutableMap<String, Any?> = hashMapOf()
)
