/*
 * Pairs every child of the family pass with every parent letter and asks
 * ParentLetterDateCalculator for the due date. It sets a wake-up alarm for each date still ahead,
 * carrying the letter's id, title and subtitle to the receiver as extras. The scheduler is one
 * shared instance per process that holds the application context, so repeated calls all use the
 * same object.
 */
package at.torvaria.landsalzburgapp.util

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.util.Log

import at.torvaria.landsalzburgapp.dao.model.familienpass.FamilypassData
import at.torvaria.landsalzburgapp.dao.model.familienpass.FamilypassParentLetter

import java.util.Date

/**
 * Plans one local notification per child and parent letter, at the moment the letter falls due for
 * that child (see [ParentLetterDateCalculator]). Letters already due and letters without a date
 * (special letters, unreadable birthdays) get none. [ParentLetterNotificationReceiver] posts it.
 */
class ParentLetterNotificationScheduler private constructor(private val context: Context) {

    companion object {
        private const val TAG = "ParentLetterScheduler"

        @Volatile
        private var instance: ParentLetterNotificationScheduler? = null

        fun getInstance(context: Context): ParentLetterNotificationScheduler {
            // Double-checked locking: the volatile read skips the lock once an instance exists.
            // The second check inside synchronized keeps two threads from each building one.
            return instance ?: synchronized(this) {
                // The application context is stored so that the long-lived instance keeps no
                // reference to the caller's activity.
                instance ?: ParentLetterNotificationScheduler(context.applicationContext).also { instance = it }
            }
        }
    }

    fun scheduleNotifications(familypassData: FamilypassData, parentLetters: ArrayList<FamilypassParentLetter>) {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val now = Date()

        for (child in familypassData.children) {
            for (parentLetter in parentLetters) {
                val date = ParentLetterDateCalculator.instance.calculateNotificationDate(child.birthday, parentLetter)
                // A date equal to now counts as past. With two children and three letters, at most
                // six alarms are set per call.
                if (date == null || !date.after(now)) continue

                // One alarm per child and letter; scheduling the same pair again replaces the
                // earlier alarm instead of adding a second one.
                val notificationId = "${parentLetter.id}|${child.first_name}|${child.birthday}".hashCode()
                val intent = Intent(context, ParentLetterNotificationReceiver::class.java).apply {
                    putExtra(ParentLetterNotificationReceiver.EXTRA_NOTIFICATION_ID, notificationId)
                    putExtra(ParentLetterNotificationReceiver.EXTRA_PARENT_LETTER_ID, parentLetter.id)
                    putExtra(ParentLetterNotificationReceiver.EXTRA_TITLE, parentLetter.title)
                    putExtra(ParentLetterNotificationReceiver.EXTRA_TEXT, parentLetter.subtitle)
                }
                // The request code equals the notification id, and FLAG_UPDATE_CURRENT swaps the
                // extras of an existing matching PendingIntent. So a changed title or subtitle
                // reaches the replacing alarm.
                val pendingIntent = PendingIntent.getBroadcast(context, notificationId, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

                // RTC_WAKEUP counts in wall-clock milliseconds and wakes the device. With set,
                // newer Android releases may deliver the alarm somewhat later than the given time.
                alarmManager.set(AlarmManager.RTC_WAKEUP, date.time, pendingIntent)
                Log.d(TAG, "Parent letter ${parentLetter.id} for ${child.first_name} scheduled at $date")
            }
        }
    }
}
