/*
 * Forwards every broadcast it receives, unchanged, to
 * GeofenceTransitionsJobIntentService.enqueueWork, so the work runs in that service and not in
 * onReceive.
 */
package at.torvaria.oesterreichlibrary.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Receives the geofence PendingIntent of ReminderManager and hands the intent to
 * GeofenceTransitionsJobIntentService.
 */
class GeofenceBroadcastReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        GeofenceTransitionsJobIntentService.enqueueWork(context, intent)
    }
}
