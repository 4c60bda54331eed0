/*
 * Registers each reminder as a circular geofence with the Play Services geofencing client. Only
 * after the client reports success does it copy the change into a Gson-serialized list stored
 * under one preferences key. Add, remove and removeAll log each failure and report the result
 * through optional success and failure callbacks. Lookups read that stored list, so they see only
 * registrations that succeeded. The broadcast PendingIntent aimed at cls is built lazily and
 * shared by add and removeAll, so removeAll clears every geofence registered through it.
 */
package at.torvaria.baselibrary.geofence

import android.Manifest
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import at.torvaria.baselibrary.dao.util.HttpClientFactory
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingClient
import com.google.android.gms.location.GeofencingRequest
import com.google.android.gms.location.LocationServices
import com.google.gson.Gson

/**
 * Stores and queries active geofences on Google Location Services and consequently in [SharedPreferences].
 */
class ReminderRepository(
    private val context: Context,
    val cls: Class<*>
) {
    private val preferences: SharedPreferences =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    private val gson = Gson()

    private val geofencingClient: GeofencingClient =
            LocationServices.getGeofencingClient(context)

    /**
     * The same PendingIntent instance is used for adding and for removeAll, so removal by intent
     * matches what add registered.
     */
    private val geofencePendingIntent: PendingIntent by lazy {
        val intent = Intent(context, cls)
        PendingIntent.getBroadcast(
            context, 0, intent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    /**
     * Returns without calling either callback when the reminder cannot become a geofence or fine
     * location permission is not granted.
     */
    fun add(reminder: Reminder, success: (() -> Unit)? = null, failure: ((Exception) -> Unit)? = null) {
        val geofence = buildGeofence(reminder) ?: return

        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
            == PackageManager.PERMISSION_GRANTED) {
            geofencingClient
                .addGeofences(buildGeofencingRequest(geofence), geofencePendingIntent).run {
                    addOnSuccessListener {
                        // Appends to the stored list and keeps any earlier entry with the same id,
                        // so lookups by id return the earliest such entry.
                        saveAll(getAllPreference().plus(reminder))
                        success?.invoke()
                    }
                    addOnFailureListener { e ->
                        HttpClientFactory.logger.error("Error by added geofence", e)
                        failure?.invoke(e)
                    }
                }
        }
    }

    private fun buildGeofence(reminder: Reminder): Geofence? {
        val latitude = reminder.latLng?.latitude
        val longitude = reminder.latLng?.longitude
        val radius = reminder.radius
        // A geofence needs coordinates, a radius and at least one transition flag. For example,
        // enter and dwell set gives the mask ENTER or DWELL.
        if (latitude == null || longitude == null || radius == null ||
            !(reminder.transitionEnter || reminder.transitionExit || reminder.transitionDwell)
        ) {
            return null
        }
        return Geofence.Builder()
            .setRequestId(reminder.id)
            .setCircularRegion(latitude, longitude, radius.toFloat())
            .setTransitionTypes((if (reminder.transitionEnter) Geofence.GEOFENCE_TRANSITION_ENTER else 0) or
                    (if (reminder.transitionExit) Geofence.GEOFENCE_TRANSITION_EXIT else 0) or
                    (if (reminder.transitionDwell) Geofence.GEOFENCE_TRANSITION_DWELL else 0))
            .setExpirationDuration(Geofence.NEVER_EXPIRE)
            .build()
    }

    private fun buildGeofencingRequest(geofence: Geofence): GeofencingRequest {
        return GeofencingRequest.Builder()
            .setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER)
            .addGeofences(listOf(geofence))
            .build()
    }

    fun removeAll(success: (() -> Unit)? = null, failure: ((Exception) -> Unit)? = null) {
        // Removes by pending intent, so every geofence registered with it is dropped, including
        // any not in the stored list.
        geofencingClient.removeGeofences(geofencePendingIntent).run {
            addOnSuccessListener {
                removeAllPreference()
                success?.invoke()
            }
            addOnFailureListener { e ->
                HttpClientFactory.logger.error("Error by remove all geofence", e)
                failure?.invoke(e)
            }
        }
    }

    fun remove(reminder: Reminder, success: (() -> Unit)? = null, failure: ((Exception) -> Unit)? = null) {
        geofencingClient.removeGeofences(listOf(reminder.id)).run {
            addOnSuccessListener {
                // Drops every stored entry with the same id as the removed geofence.
                saveAll(getAllPreference().filterNot { it.id == reminder.id })
                success?.invoke()
            }
            addOnFailureListener { e ->
                HttpClientFactory.logger.error("Error by remove geofence", e)
                failure?.invoke(e)
            }
        }
    }

    private fun saveAll(list: List<Reminder>) {
        preferences.edit()
            .putString(REMINDERS, gson.toJson(list))
            .apply()
    }

    private fun removeAllPreference() {
        // commit writes synchronously on the listener's thread, unlike the asynchronous apply in
        // saveAll.
        preferences.edit().let {
            it.remove(REMINDERS)
            it.commit()
        }
    }

    private fun getAllPreference(): List<Reminder> {
        // The key is absent until the first successful add, and again after removeAll.
        if (!preferences.contains(REMINDERS)) {
            return emptyList()
        }
        val json = preferences.getString(REMINDERS, null)
        // Gson returns null for a null JSON string, and the fallback below turns that into an
        // empty list.
        val array = gson.fromJson(json, Array<Reminder>::class.java)
        return array?.asList() ?: emptyList()
    }

    fun get(requestId: String?): Reminder? {
        return getAllPreference().firstOrNull { it.id == requestId }
    }

    /**
     * Keeps the order of the given geofences and skips ids with no stored reminder. For example,
     * three triggered geofences, one with an unknown id, give two reminders.
     */
    fun get(geofences: List<Geofence>): List<Reminder> {
        val preferences = getAllPreference()
        return mutableListOf<Reminder>().apply {
            geofences.forEach { geofence ->
                preferences.firstOrNull { geofence.requestId == it.id }?.let { reminder -> add(reminder) }
            }
        }
    }

    /**
     * Because add appends, this is the most recently added reminder still stored.
     */
    fun getLast(): Reminder? {
        return getAllPreference().lastOrNull()
    }

    companion object {
        private const val PREFS_NAME = "ReminderRepository"
        /**
         * The single key that holds the whole reminder list as one JSON array.
         */
        private const val REMINDERS = "REMINDERS"
    }

}
