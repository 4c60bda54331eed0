/*
 * Reads the alarm extras, builds a tap intent into MainActivity, makes sure the notification
 * channel exists and posts one notification under the id the scheduler passed in. That same id is
 * both the PendingIntent request code and the notify id. So each child and letter pair keeps its
 * own tap intent and its own notification slot, and a repeat for the same pair replaces the
 * earlier one.
 */
package at.torvaria.landsalzburgapp.util

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import androidx.core.app.NotificationCompat

import at.torvaria.landsalzburgapp.R
import at.torvaria.landsalzburgapp.viewcontroller.main.MainActivity

/**
 * Posts the parent-letter notification planned by [ParentLetterNotificationScheduler]. A tap opens
 * MainActivity with the extras type = "parentletter" and parentLetterId, which it turns into the
 * letter's detail screen.
 */
class ParentLetterNotificationReceiver : BroadcastReceiver() {

    companion object {
        const val EXTRA_NOTIFICATION_ID = "notificationId"
        const val EXTRA_PARENT_LETTER_ID = "parentLetterId"
        const val EXTRA_TITLE = "title"
        const val EXTRA_TEXT = "text"
    }

    override fun onReceive(context: Context, intent: Intent) {
        // Missing extras fall back to 0 for the notification id and -1 for the letter id; a -1 is
        // then passed to MainActivity as the letter id.
        val notificationId = intent.getIntExtra(EXTRA_NOTIFICATION_ID, 0)
        val parentLetterId = intent.getIntExtra(EXTRA_PARENT_LETTER_ID, -1)

        val actionIntent = Intent(context, MainActivity::class.java).apply {
            putExtra("type", "parentletter")
            putExtra("parentLetterId", parentLetterId)
            // NEW_TASK is required when starting an activity from a receiver's context. SINGLE_TOP
            // with CLEAR_TOP reuses a running MainActivity instead of stacking another one on top.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP
        }
        val pendingIntent = PendingIntent.getActivity(context, notificationId, actionIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

        val channelId = context.getString(R.string.default_notification_channel_id)
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Channels exist only from Android O on. Creating a channel whose id already exists keeps
        // the existing one, so running this on every alarm still yields a single channel.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(NotificationChannel(channelId,
                    "Channel human readable title",
                    NotificationManager.IMPORTANCE_DEFAULT))
        }

        val notification = NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(intent.getStringExtra(EXTRA_TITLE))
                .setContentText(intent.getStringExtra(EXTRA_TEXT))
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .build()

        notificationManager.notify(notificationId, notification)
    }
}
