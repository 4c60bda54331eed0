/*
 * Checks the update dialog and the parent-letter reminders from the user's side. The update tests
 * change the version code that the package manager reports and watch ShadowDialog for an
 * AppUpdateInfoDialog. The reminder test adds a pass through the scan flow, reads the alarm the
 * app schedules and fires it. It then follows the notification's tap through the activities it
 * starts.
 */
package at.torvaria.landsalzburgapp

import android.app.Activity
import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import android.view.View
import at.torvaria.landsalzburgapp.util.ParentLetterNotificationReceiver
import at.torvaria.landsalzburgapp.view.AppUpdateInfoDialog
import at.torvaria.landsalzburgapp.viewcontroller.familienpass.FamilypassActivity
import at.torvaria.landsalzburgapp.viewcontroller.familienpass.parentletter.FamilypassParentLetterActivity
import at.torvaria.landsalzburgapp.viewcontroller.familienpass.parentletter.FamilypassParentLetterDetailActivity
import at.torvaria.landsalzburgapp.viewcontroller.main.MainActivity
import at.torvaria.zellamseekaprunapp.updatemanager.AppSiren
import com.google.zxing.client.android.Intents
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.text.SimpleDateFormat
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class UpdateAndReminderTest {

    /**
     * A getter, so each access uses the application of the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun noUpdateDialogWhenTheInstalledVersionIsTheNewest() {
        // the manifest's versionCode 163 is the newest in appupdate/versions.json
        val main = AppHost.launch()
        // The start page is awaited first, so the update check has had its chance to run before
        // the test looks for the dialog.
        assertTrue(AppHost.waitFor { "Straßensperre B159 bei Golling" in AppHost.texts(main.window.decorView) })
        // waitFor must give up here: no update dialog may appear during the wait.
        assertFalse(AppHost.waitFor(3000) { ShadowDialog.getLatestDialog() is AppUpdateInfoDialog })
    }

    @Test
    fun newerRelaxedVersionShowsUpdateAndSkipAndUpdateOpensTheStore() {
        // an older install (162), as the phone's package manager reports it when the app starts
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).apply {
            // Set before AppSiren is initialized again below, so the installed version it compares
            // is 162, one below the newest.
            longVersionCode = 162
        }
        AppSiren.initialize(app, app.getString(R.string.appSiren_baseUrl))

        AppHost.launch()
        assertTrue(AppHost.waitFor { (ShadowDialog.getLatestDialog() as? AppUpdateInfoDialog)?.isShowing == true })
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.findViewById<View>(R.id.button_skip).isShown)
        dialog.findViewById<View>(R.id.button_update).performClick()

        val store = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        // The store link is built from the package name, and after the click the dialog is closed.
        assertEquals(Uri.parse("market://details?id=${app.packageName}"), store.data)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun parentLetterFallingDueNotifiesAndItsTapOpensTheLetter() {
        val main = AppHost.launch()
        // Waits for the start page to contain the familypass button before clicking it.
        assertTrue(AppHost.waitFor { main.findViewById<View>(R.id.familypassButton) != null })
        main.findViewById<View>(R.id.familypassButton).performClick()
        val pass = AppHost.startNext()!!
        pass.findViewById<View>(R.id.addFamilypassButton).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.buttonScannow).performClick()
        val scan = shadowOf(pass).nextStartedActivityForResult
        // The scanner is not run. Its result is handed back to the pass activity as a successful
        // scan, with the pass code in Intents.Scan.RESULT.
        shadowOf(pass).receiveResult(scan.intent, Activity.RESULT_OK, Intent().putExtra(Intents.Scan.RESULT, "TESTPASS-1"))

        // children Lena (15.03.2025) and Paul (02.06.2022): only letter 3 for Lena (3 y 6 m, 7 days before,
        // 10:30) lies ahead; the others fell due already
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        // Only alarms whose PendingIntent targets ParentLetterNotificationReceiver count; other
        // alarms the app schedules are ignored.
        fun letterAlarms() = alarms.scheduledAlarms.filter {
            shadowOf(it.operation).savedIntent.component?.className == ParentLetterNotificationReceiver::class.java.name
        }
        assertTrue(AppHost.waitFor { letterAlarms().isNotEmpty() })
        // Exactly one letter lies ahead, so exactly one alarm is expected.
        assertEquals(1, letterAlarms().size)
        val alarm = letterAlarms()[0]
        // The expected time is parsed in the default time zone and compared with triggerAtTime in
        // epoch milliseconds.
        assertEquals(SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.US).parse("08.09.2028 10:30")!!.time, alarm.triggerAtTime)

        // Firing delivers the alarm's intent to the receiver, which must post exactly one
        // notification, since single throws otherwise.
        alarms.fireAlarm(alarm)
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        assertTrue(AppHost.waitFor { notifications.allNotifications.isNotEmpty() })
        val notification = notifications.allNotifications.single()
        assertEquals("Elternbrief 14", notification.extras.getString(Notification.EXTRA_TITLE))

        // the tap: the scanner's start and any other earlier starts are no longer of interest
        while (shadowOf(app).nextStartedActivity != null) continue
        // The loop above drained the recorded starts, so the ones read next come only from the
        // notification tap.
        notification.contentIntent.send()
        // The tap starts MainActivity, FamilypassActivity, the letter list and then the letter
        // detail, in this order.
        assertTrue(nextActivity() is MainActivity)
        assertTrue(nextActivity() is FamilypassActivity)
        assertTrue(nextActivity() is FamilypassParentLetterActivity)
        val letter = nextActivity()!!
        assertTrue(letter is FamilypassParentLetterDetailActivity)
        assertTrue(AppHost.waitFor { "Der Kindergarten beginnt." in AppHost.texts(letter.window.decorView) })
    }

    /** The next activity that the app starts, once it has asked for it. */
    private fun nextActivity(): android.app.Activity? {
        // Polls AppHost.startNext until it returns an activity, and returns null if the wait ends
        // without one.
        var next: android.app.Activity? = null
        AppHost.waitFor { next = AppHost.startNext(); next != null }
        return next
    }
}
