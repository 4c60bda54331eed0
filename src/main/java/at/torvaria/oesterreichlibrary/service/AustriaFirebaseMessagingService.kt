/*
 * Receives Firebase Cloud Messaging callbacks and hands the work to hooks a subclass supplies. A
 * message with a notification payload is shown through sendNotification, but only while
 * isPushnotificationActive returns true. A new token starts a registration through the subclass's
 * FirebasePushNotificationWorker, and a failed registration is recorded in that worker's
 * mustNewRegistration flag.
 */
package at.torvaria.oesterreichlibrary.service

import android.util.Log
import at.torvaria.oesterreichlibrary.R
import at.torvaria.oesterreichlibrary.repository.FirebasePushNotificationWorker
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import mu.KotlinLogging

abstract class AustriaFirebaseMessagingService : FirebaseMessagingService() {
    val logger =  KotlinLogging.logger {}
    /**
     * Because the scope's job is NonCancellable, cancelling this scope has no effect, and
     * onDestroy does not try to cancel it.
     */
    private val scope = CoroutineScope(NonCancellable + Dispatchers.Main)

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        if (isPushnotificationActive()) {
            // Data-only messages carry no notification, so they are dropped without being shown.
            remoteMessage.notification?.let { notification ->
                val messageBody: String = notification.body ?: ""
                val messageTitle: String = notification.title ?: getString(R.string.fcm_default_message)
                val link = remoteMessage.data["link"]
                sendNotification(messageBody, messageTitle, link)
            }
        }
    }

    abstract fun sendNotification(messageBody: String, messageTitle: String, link: String?)

    abstract fun isPushnotificationActive(): Boolean
    abstract val firebasePushNotificationWorker: FirebasePushNotificationWorker

    override fun onNewToken(token: String) {
        Log.i("NewToken: ", token)
        firebasePushNotificationWorker.connector.registration(scope, { success ->
            firebasePushNotificationWorker.mustNewRegistration = !success
        })
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
