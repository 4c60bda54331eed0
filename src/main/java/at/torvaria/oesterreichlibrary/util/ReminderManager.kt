/*
 * Registers circular geofences for reminders with the Play services geofencing client and mirrors
 * the registered reminders as a JSON array in private shared preferences. add(), remove() and
 * removeAll() change the client first and update the stored list only in their success listener,
 * then call the optional success callback. Failures are logged and passed to the failure callback.
 * The stored list is then the lookup source for get() and getLast(), for example to map triggered
 * geofences back to reminders by request id.
 */
package at.torvaria.oesterreichlibrary.util

import android.Manifest
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager

import androidx.core.content.ContextCompat

import at.torvaria.baselibrary.dao.util.HttpClientFactory
import at.torvaria.baselibrary.geofence.Reminder
import at.torvaria.oesterreichlibrary.service.GeofenceBroadcastReceiver

import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingClient
import com.google.android.gms.location.GeofencingRequest
import com.google.android.gms.location.LocationServices
import com.google.gson.Gson

class ReminderManager (private val context: Context) {

    private val preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    private val gson = Gson()

    private val geofencingClient: GeofencingClient = LocationServices.getGeofencingClient(context)
    /**
     * This PendingIntent is built once per manager on first use, and add() and removeAll() share
     * it, so removeAll() clears every geofence registered through it.
     */
    private val geofencePendingIntent: PendingIntent by lazy {
        val intent = Intent(context, GeofenceBroadcastReceiver::class.java)
        PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT )
    }


    fun add(reminder: Reminder, success: (() -> (Unit))? = null, failure: ((Exception) -> (Unit))? = null) {
        // Returns without registering and without calling either callback when the reminder lacks
        // coordinates or radius, or when fine location permission is not granted.
        val geofence = buildGeofence(reminder) ?: return

        val res = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
        if (res != PackageManager.PERMISSION_GRANTED) return

        geofencingClient.addGeofences(buildGeofencingRequest(geofence), geofencePendingIntent)
                .addOnSuccessListener {
                    // The reminder is appended, so the last stored element is the most recently
                    // added reminder, which getLast() reads.
                    saveAll(getAllPreference() + reminder)

                    success?.invoke()
                }
                .addOnFailureListener {
                    HttpClientFactory.logger.error("Error by added geofence", it)

                    failure?.invoke(it)
                }
    }

    private fun buildGeofence(reminder: Reminder): Geofence? {
        val latitude = reminder.latLng?.latitude
        val longitude = reminder.latLng?.longitude
        val radius = reminder.radius

        if (latitude == null || longitude == null || radius == null) return null

        // ORs the selected transition flags together, e.g. enter plus dwell gives 1 or 4 = 5; with
        // none selected the mask stays 0.
        val transitionType = 0 or
                (if (reminder.transitionEnter) Geofence.GEOFENCE_TRANSITION_ENTER else 0) or
                (if (reminder.transitionExit) Geofence.GEOFENCE_TRANSITION_EXIT else 0) or
                (if (reminder.transitionDwell) Geofence.GEOFENCE_TRANSITION_DWELL else 0)

        // The reminder id becomes the request id that remove() and both get() overloads match on,
        // and the fence never expires.
        return Geofence.Builder()
                .setRequestId(reminder.id)
                .setCircularRegion(latitude, longitude, radius.toFloat())
                .setTransitionTypes(transitionType)
                .setExpirationDuration(Geofence.NEVER_EXPIRE)
                .build()
    }

    private fun buildGeofencingRequest(geofence: Geofence): GeofencingRequest {
        // With the enter initial trigger, an enter event fires at once if the device is already
        // inside the fence when it is added.
        return GeofencingRequest.Builder()
                .setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER)
                .addGeofences(listOf(geofence))
                .build()
    }

    fun removeAll(success: (() -> (Unit))? = null, failure: ((Exception) -> (Unit))? = null) {
        geofencingClient.removeGeofences(geofencePendingIntent)
                .addOnSuccessListener {
                    removeAllPreference()

                    success?.invoke()
                }
                .addOnFailureListener {
                    HttpClientFactory.logger.error("Error by remove all geofence", it)

                    failure?.invoke(it)
                }
    }

    fun remove(reminder: Reminder, success: (() -> (Unit))? = null, failure: ((Exception) -> (Unit))? = null) {
        geofencingClient.removeGeofences(listOf(reminder.id))
                .addOnSuccessListener {
                    // List minus drops only the first element equal to the reminder, so this
                    // relies on Reminder's equality rather than on its id.
                    saveAll(getAllPreference() - reminder)

                    success?.invoke()
                }
                .addOnFailureListener {
                    HttpClientFactory.logger.error("Error by remove geofence", it)

                    failure?.invoke(it)
                }
    }



    private fun saveAll(list: List<Reminder>) {
        // Replaces the whole stored array and writes asynchronously via apply(), whereas
        // removeAllPreference() writes synchronously with commit().
        preferences.edit()
                .putString(REMINDERS, gson.toJson(list))
                .apply()
    }

    private fun removeAllPreference() {
        val editor = preferences.edit()
        editor.remove(REMINDERS)
        editor.commit()
    }

    fun getAllPreference(): List<Reminder> {
        if (!preferences.contains(REMINDERS)) return listOf()

        // Falls back to an empty list if the stored JSON parses to null.
        return gson.fromJson(preferences.getString(REMINDERS, null), Array<Reminder>::class.java)?.toList() ?: listOf()
    }

    fun get(requestId: String?): Reminder? {
        return getAllPreference().firstOrNull { it.id == requestId }
    }

    fun get(geofences: List<Geofence>): List<Reminder> {
        val reminders = getAllPreference()

        // Fences with no stored reminder are dropped, and the result keeps the order of the
        // geofence list.
        return geofences.mapNotNull { fence -> reminders.firstOrNull { it.id == fence.requestId }}
    }

    fun getLast(): Reminder? {
        return getAllPreference().lastOrNull()
    }

    companion object {
        private const val PREFS_NAME = "ReminderRepository"
        private const val REMINDERS = "REMINDERS"
    }
}
