/*
 * Turns geofence transition intents queued through JobIntentService into topic subscription
 * changes. The ReminderRepository and the FirebasePushNotificationWorker come from the subclass.
 * onHandleWork checks the event before handleEvent acts on it. Requests are started in a scope
 * whose Job is cancelled in onDestroy.
 */
package at.torvaria.oesterreichlibrary.service

import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.core.app.JobIntentService
import at.torvaria.baselibrary.geofence.Reminder
import at.torvaria.baselibrary.geofence.ReminderRepository
import at.torvaria.oesterreichlibrary.repository.FirebasePushNotificationWorker
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import mu.KotlinLogging

abstract class GeofenceTransitionsJobIntentService : JobIntentService() {
    val logger =  KotlinLogging.logger {}
    abstract var firebasePushNotificationWorker: FirebasePushNotificationWorker
    abstract var reminderRepository: ReminderRepository
    private val job = Job()
    private val scope = CoroutineScope(job + Dispatchers.Main)

    override fun onHandleWork(intent: Intent) {
        // fromIntent returns null for an intent that carries no geofencing data, and that work is
        // then dropped without any log entry.
        val geofencingEvent = GeofencingEvent.fromIntent(intent) ?: return
        if (geofencingEvent.hasError()) {
            logger.error("Error by get event geofencing", geofencingEvent.errorCode)
        } else {
            handleEvent(geofencingEvent)
        }
    }

    /**
     * Looks up the reminders for the triggering geofences and subscribes each reminder's
     * identifier as a topic on entering, and unsubscribes it on leaving.
     */
    private fun handleEvent(event: GeofencingEvent) {
        // A null triggering list ends the handling; otherwise the repository maps the triggering
        // geofences to their stored reminders.
        val reminderList = reminderRepository.get(event.triggeringGeofences ?: return)

        for (reminder: Reminder in reminderList) {
            // A reminder without an identifier is skipped, because the identifier is the value
            // that gets subscribed or unsubscribed.
            val connection = reminder.identifier ?: continue
            when (event.geofenceTransition) {
                Geofence.GEOFENCE_TRANSITION_ENTER -> {
                    // Each call wraps a single topic, so entering two reminders' geofences sends
                    // two separate requests.
                    firebasePushNotificationWorker.connector.subscribe(listOf(connection)).launchExecute(scope)
                }
                Geofence.GEOFENCE_TRANSITION_EXIT -> {
                    firebasePushNotificationWorker.connector.unsubscribe(listOf(connection)).launchExecute(scope)
                }
                // Dwell only writes a log entry and does not change any subscription.
                Geofence.GEOFENCE_TRANSITION_DWELL -> {
                    Log.i("GeofenceResource", "dwell")

                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the job cancels any coroutines still running in scope.
        job.cancel()
    }

    companion object {
        /**
         * JobIntentService requires the same job ID for every enqueue to the same service class.
         */
        private const val JOB_ID = 573

        /**
         * Enqueues against GeofenceTransitionsService, the subclass that the manifest registers.
         */
        fun enqueueWork(context: Context, intent: Intent) {
            enqueueWork(context, GeofenceTransitionsService::class.java, JOB_ID, intent)
        }
    }
}
