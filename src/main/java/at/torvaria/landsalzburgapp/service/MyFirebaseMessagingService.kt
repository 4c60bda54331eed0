/*
 * Shows incoming push messages as system notifications and supplies the push worker, the push
 * setting and sendNotification to AustriaFirebaseMessagingService. sendNotification picks the
 * click action from the link. A parseable link opens as a VIEW intent; otherwise a custom action
 * carries the title, body, link and time as extras. createNotification wraps the intent in a
 * PendingIntent, and notify posts it, creating the channel first where needed.
 */
package at.torvaria.landsalzburgapp.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import androidx.core.app.NotificationCompat
import at.torvaria.baselibrary.extenstion.parseToUriOrNull
import at.torvaria.landsalzburgapp.R
import at.torvaria.landsalzburgapp.dao.ConfSharedPreferenceDao
import at.torvaria.oesterreichlibrary.repository.FirebasePushNotificationWorker
import at.torvaria.oesterreichlibrary.service.AustriaFirebaseMessagingService
import com.github.salomonbrys.kodein.LazyKodein
import com.github.salomonbrys.kodein.LazyKodeinAware
import com.github.salomonbrys.kodein.android.appKodein
import java.util.Date

class MyFirebaseMessagingService : AustriaFirebaseMessagingService(), LazyKodeinAware {

    override val kodein = LazyKodein(appKodein)

    override val firebasePushNotificationWorker = FirebasePushNotificationWorker.singleton()

    private val confSharedPreferenceDao = ConfSharedPreferenceDao.singleton()

    companion object {
        val LINK_PARAMETER = "link"
    }

    /**
     * Answers from the flag stored in ConfSharedPreferenceDao.
     */
    override fun isPushnotificationActive(): Boolean {
        return confSharedPreferenceDao.isPushnotificationActive()
    }

    override fun sendNotification(messageBody: String, messageTitle: String, link: String?) {
        // A null link, or one that parseToUriOrNull cannot turn into a Uri, falls to the else
        // branch, where the raw link string still goes into the extras.
        val linkUri = link?.parseToUriOrNull()

        when {
            linkUri != null -> notify(createNotification(messageTitle, messageBody, Intent(Intent.ACTION_VIEW, linkUri)))
            else -> {
                val intent = Intent("landsalzburg-a99cc.onClickAction")
                intent.putExtra("title", messageTitle)
                intent.putExtra("body", messageBody)
                intent.putExtra("link", link)
                // Milliseconds since the epoch, taken when the notification is built.
                intent.putExtra("creationTime", Date().time)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                notify(createNotification(messageTitle, messageBody, intent))
            }
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
    }

    private fun notify(notification: Notification) {
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Channels exist only from API 26, and on those versions a notification posted to a
        // channel that was never created is not shown.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(NotificationChannel(getString(R.string.default_notification_channel_id),
                    "Channel human readable title",
                    NotificationManager.IMPORTANCE_DEFAULT))
        }

        // With the fixed id 0, each new notification replaces the one still shown.
        notificationManager.notify(0 /* ID of notification */, notification)
    }

    /**
     * @param actionIntent started when the notification is clicked
     */
    private fun createNotification(title: String, body: String, actionIntent: Intent): Notification {

        // Request code 0 reuses a single PendingIntent slot: FLAG_UPDATE_CURRENT swaps in the
        // newest intent's extras, and FLAG_ONE_SHOT lets it fire only once.
        val pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, actionIntent,
                PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)

        val channelId = getString(R.string.default_notification_channel_id)
        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val notificationBuilder = NotificationCompat.Builder(this, channelId)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(body)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent)
        return notificationBuilder.build()
    }
}
