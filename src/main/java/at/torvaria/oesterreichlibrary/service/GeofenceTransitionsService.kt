package at.torvaria.oesterreichlibrary.service

import at.torvaria.baselibrary.geofence.ReminderRepository
import at.torvaria.oesterreichlibrary.repository.FirebasePushNotificationWorker

/**
 * The geofence transition service that GeofenceTransitionsJobIntentService.enqueueWork starts:
 * the app's push worker and the reminders stored for GeofenceBroadcastReceiver's geofences.
 */
class GeofenceTransitionsService : GeofenceTransitionsJobIntentService() {
    override var firebasePushNotificationWorker = FirebasePushNotificationWorker.singleton()
    override lateinit var reminderRepository: ReminderRepository

    override fun onCreate() {
        super.onCreate()
        reminderRepository = ReminderRepository(this, GeofenceBroadcastReceiver::class.java)
    }
}
