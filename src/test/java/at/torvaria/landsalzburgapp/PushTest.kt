/*
 * Tests the app's push side under Robolectric: device registration, topic subscriptions, received
 * notifications, the push settings and weather screens, the archive and the hidden developer
 * options. State spans three places: the device record on AppHost.server keyed by
 * HostSecureSettings' ANDROID_ID, the topics that Firebase keeps in its "messaging_topics"
 * preference, and FirebasePushNotificationWorker's singleton with its kept topics and registration
 * flag. Most tests launch and wait for the start-up sync, then deliver the new token through
 * MyFirebaseMessagingService, then act. Either a connector call is run through await, or
 * preference clicks and BetterSwitch taps are made and the server and Firebase topics are
 * compared.
 */
package at.torvaria.landsalzburgapp

import android.app.Activity
import android.app.NotificationManager
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceGroup
import androidx.preference.PreferenceManager
import androidx.preference.SwitchPreference
import androidx.recyclerview.widget.RecyclerView
import at.torvaria.landsalzburgapp.service.MyFirebaseMessagingService
import at.torvaria.landsalzburgapp.view.push.BetterSwitch
import at.torvaria.landsalzburgapp.viewcontroller.bezirk.SettingsPushBezirkActivity
import at.torvaria.landsalzburgapp.viewcontroller.bezirk.SettingsPushNotificationActivity
import at.torvaria.landsalzburgapp.viewcontroller.bezirk.SettingsPushWeatherActivity
import at.torvaria.landsalzburgapp.viewcontroller.pushnotificatinarchive.NotificationContentActivity
import at.torvaria.landsalzburgapp.viewcontroller.pushnotificatinarchive.PushNotificationArchiveActivity
import at.torvaria.landsalzburgapp.viewcontroller.setting.DeveloperOptionsActivity
import at.torvaria.library.storehouse.ResponseListener
import at.torvaria.library.storehouse.call.CallBuilder
import at.torvaria.library.storehouse.strategy.NetworkStrategy
import at.torvaria.oesterreichlibrary.dao.model.PushNotificationServerResponce
import at.torvaria.oesterreichlibrary.repository.FirebasePushNotificationWorker
import com.google.firebase.FirebaseApp
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.skydoves.expandablelayout.ExpandableLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.PushServer

@RunWith(RobolectricTestRunner::class)
class PushTest {

    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Getters, so each access reads the current singleton, Firebase instance and token.
     */
    private val worker get() = FirebasePushNotificationWorker.singleton()
    private val token get() = FirebaseMessaging.getInstance().token.result

    /** The replacement's record of this phone (ANDROID_ID of HostSecureSettings). */
    private fun device(): PushServer.Device? = AppHost.server.devices()["0123456789abcdef"]

    /** Topics the Firebase stand-in holds for this installation. */
    private fun firebaseTopics(): Set<String> =
        FirebaseApp.getInstance().preferences.getStringSet("messaging_topics", emptySet())!!

    @Before
    fun forgetDevices() {
        // the replacement lives as long as the test JVM; every test is a fresh install
        AppHost.server.devices().clear()
    }

    /** Delivers the token that the Firebase stand-in made at app start, as the system starts the service. */
    private fun deliverNewToken() {
        val intent = shadowOf(app).nextStartedService
        // The first started service must be the new-token one; the action assertion fails
        // otherwise.
        assertEquals(FirebaseMessagingService.ACTION_NEW_TOKEN, intent.action)
        Robolectric.buildService(MyFirebaseMessagingService::class.java, intent).create().startCommand(0, 1)
        // A fresh registration holds exactly the one topic "18".
        assertTrue(AppHost.waitFor { device()?.topics == setOf("18") })
    }

    /** Runs one of the worker's push server calls to its end; true on success. */
    private fun await(strategy: NetworkStrategy<PushNotificationServerResponce>): Boolean {
        var success: Boolean? = null
        // success stays null until the response handler runs with its ok flag, which makes "not
        // finished yet" distinct from failure.
        strategy.setCallHandler(CallBuilder<PushNotificationServerResponce>().setResponseHandler { ok, _ -> success = ok }.build())
            .launchExecute(null)
        assertTrue(AppHost.waitFor { success != null })
        return success!!
    }

    private fun <T : View> all(view: View, cls: Class<T>): List<T> = when {
        // A matching view is returned without searching its children, so nested matches below it
        // are skipped.
        cls.isInstance(view) -> listOf(cls.cast(view)!!)
        view is ViewGroup -> (0 until view.childCount).flatMap { all(view.getChildAt(it), cls) }
        else -> emptyList()
    }

    private fun <T : View> parentOf(view: View, cls: Class<T>): T =
        if (cls.isInstance(view.parent)) cls.cast(view.parent)!! else parentOf(view.parent as View, cls)

    /** Lets the main looper lay out what changed. */
    private fun settle() {
        AppHost.waitFor(200) { false }
    }

    private fun preferences(activity: Activity): PreferenceFragmentCompat =
        (activity as AppCompatActivity).supportFragmentManager.findFragmentById(R.id.container) as PreferenceFragmentCompat

    private fun switches(group: PreferenceGroup): List<SwitchPreference> = (0 until group.preferenceCount)
        .map { group.getPreference(it) }
        .flatMap { if (it is PreferenceGroup) switches(it) else listOfNotNull(it as? SwitchPreference) }

    /** Starts the app and waits until its start-up sync has read this token's topics from the server. */
    private fun launchSynced() {
        AppHost.launch()
        // The value is null before the first post and Loading while the call runs. Any other value
        // means the sync has finished, whether it succeeded or failed.
        assertTrue(AppHost.waitFor { worker.subscribedTopicsLiveData.value.let { it != null && it !is ResponseListener.Loading } })
    }

    /** The push settings screen, as the bell opens it. */
    private fun pushSettings(): Activity {
        launchSynced()
        // Built directly once the sync is done, so the screen reads topics that are already
        // settled.
        return Robolectric.buildActivity(SettingsPushNotificationActivity::class.java).setup().get()
    }

    private fun click(activity: Activity, key: String): Activity {
        preferences(activity).findPreference<Preference>(key)!!.performClick()
        // The !! fails the test if the click started no activity.
        return AppHost.startNext()!!
    }

    @Test
    fun workerRegistersTheDeviceAndSubscribesAndUnsubscribesADistrict() {
        launchSynced()
        var registered: Boolean? = null
        worker.connector.registration { registered = it }
        assertTrue(AppHost.waitFor { registered != null })
        assertTrue(registered!!)
        assertEquals(token, device()!!.token)
        assertEquals(setOf("18"), device()!!.topics)

        // The server stores the topic id "2", while Firebase holds it by the name "Flachgau"; both
        // must change together.
        assertTrue(await(worker.connector.subscribe(listOf("2"))))
        assertEquals(setOf("18", "2"), device()!!.topics)
        assertTrue("Flachgau" in firebaseTopics())

        assertTrue(await(worker.connector.unsubscribe(listOf("2"))))
        assertEquals(setOf("18"), device()!!.topics)
        assertFalse("Flachgau" in firebaseTopics())
    }

    @Test
    fun startRegistersTheDeviceAndBringsTheServerTopicsInLineWithTheKeptOnes() {
        // an earlier run: the server has this token with Pongau; then a registration failed, and
        // the device keeps Flachgau
        var registered: Boolean? = null
        // Registers and subscribes outside any app launch, to build the state that an earlier run
        // would have left.
        worker.connector.registration { registered = it }
        assertTrue(AppHost.waitFor { registered == true })
        assertTrue(await(worker.connector.subscribe(listOf("4"))))
        assertEquals(setOf("18", "4"), device()!!.topics)
        // The registration flag and the kept topics are set directly, before the launch that
        // should act on them.
        worker.mustNewRegistration = true
        worker.whichTopicIsSet = setOf("2")

        AppHost.launch()
        // After launch the server holds the kept topic and has lost the one only it knew.
        assertTrue(AppHost.waitFor { device()!!.topics.contains("2") && !device()!!.topics.contains("4") })
        // the global topic is no district setting: the sync leaves it subscribed
        assertTrue("18" in device()!!.topics && "Alle" in firebaseTopics())
        assertEquals(token, device()!!.token)
        // A completed re-registration clears the flag.
        assertFalse(worker.mustNewRegistration)
        assertTrue("Flachgau" in firebaseTopics())
    }

    @Test
    fun newTokenIsRegisteredWithTheGlobalTopic() {
        launchSynced()
        // Launch and sync come first, so the token service runs against a started app.
        deliverNewToken()
        assertEquals(token, device()!!.token)
        assertTrue("Alle" in firebaseTopics())
        assertFalse(worker.mustNewRegistration)
    }

    @Test
    fun receivedPushIsShownAndOpensItsLinkOrItsText() {
        AppHost.launch()
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Builds the messaging event as the system would deliver it, using the given keys as the
        // notification's title, body and data, and runs the service once.
        fun receive(vararg extras: Pair<String, String>) {
            val intent = Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT)
            extras.forEach { intent.putExtra(it.first, it.second) }
            Robolectric.buildService(MyFirebaseMessagingService::class.java, intent).create().startCommand(0, 1)
        }

        receive(RemoteMessage.KEY_NOTIFICATION_TITLE to "Hochwasser", RemoteMessage.KEY_NOTIFICATION_BODY to "Salzach steigt",
            "link" to "https://example.org/hochwasser")
        // single() requires exactly one notification; one carrying a link opens it through a VIEW
        // intent.
        val withLink = shadowOf(manager).allNotifications.single()
        assertEquals("Hochwasser", shadowOf(withLink).contentTitle)
        val viewIntent = shadowOf(withLink.contentIntent).savedIntent
        assertEquals(Intent.ACTION_VIEW, viewIntent.action)
        assertEquals("https://example.org/hochwasser", viewIntent.dataString)

        receive(RemoteMessage.KEY_NOTIFICATION_TITLE to "Sturm", RemoteMessage.KEY_NOTIFICATION_BODY to "<b>Achtung</b> Böen")
        // single() again with no cancel in between, so the second push replaced the first rather
        // than adding another.
        val tap = shadowOf(shadowOf(manager).allNotifications.single().contentIntent).savedIntent
        assertEquals("landsalzburg-a99cc.onClickAction", tap.action)
        // The custom action must resolve through the manifest to NotificationContentActivity.
        val target = app.packageManager.resolveActivity(tap, 0)!!.activityInfo.name
        assertEquals(NotificationContentActivity::class.java.name, target)
        val content = Robolectric.buildActivity(NotificationContentActivity::class.java, tap).setup().get()
        // The bold tags of the body must be gone from the shown text.
        assertTrue(AppHost.waitFor { AppHost.texts(content.window.decorView).containsAll(listOf("Sturm", "Achtung Böen")) })

        // switched off: nothing is shown
        manager.cancelAll()
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putBoolean("isPushnotificationActive", false).commit()
        receive(RemoteMessage.KEY_NOTIFICATION_TITLE to "Leise", RemoteMessage.KEY_NOTIFICATION_BODY to "nicht zeigen")
        assertTrue(shadowOf(manager).allNotifications.isEmpty())
    }

    @Test
    fun bellShowsNewPushesAndOpensThePushSettings() {
        val main = AppHost.launch()
        val active = ResourcesCompat.getDrawable(main.resources, R.drawable.ic_icon_push_notification_new_active, main.theme)!!
        assertTrue(AppHost.waitFor {
            // getDrawable returns a new object each time, so the two are compared by
            // constantState.
            main.findViewById<View>(R.id.ib_push_notification_button)?.background?.constantState == active.constantState
        })
        // The tap goes to the surrounding llc_push_notification view, not to the image button.
        main.findViewById<View>(R.id.llc_push_notification).performClick()
        assertTrue(AppHost.startNext() is SettingsPushNotificationActivity)
    }

    @Test
    fun districtTopicIsSubscribedKeptAndUnsubscribed() {
        val settings = pushSettings()
        deliverNewToken()
        var districts = click(settings, "pushDisctrictTopics")
        assertTrue(districts is SettingsPushBezirkActivity)
        // Reads districts on each call, so after the reassignment below it finds the switch in the
        // new activity.
        fun flachgau() = switches(preferences(districts).preferenceScreen).single { it.title == "Flachgau" }

        flachgau().performClick()
        // Waits until both the server and the worker's kept set hold "2".
        assertTrue(AppHost.waitFor { device()!!.topics == setOf("18", "2") && "2" in worker.whichTopicIsSet })
        assertTrue("Flachgau" in firebaseTopics())

        // A fresh activity shows that the checked state is rebuilt from what was kept.
        districts = Robolectric.buildActivity(SettingsPushBezirkActivity::class.java).setup().get()
        assertTrue(flachgau().isChecked)
        flachgau().performClick()
        assertTrue(AppHost.waitFor { device()!!.topics == setOf("18") && "2" !in worker.whichTopicIsSet })
        assertFalse("Flachgau" in firebaseTopics())
    }

    @Test
    fun weatherTopicOfAllMunicipalitiesDisablesTheOthersAndIsKept() {
        val settings = pushSettings()
        deliverNewToken()
        var weather = click(settings, "weatherPushSettings")
        assertTrue(weather is SettingsPushWeatherActivity)
        /** The rows of Flachgau's municipalities, its section opened by a tap on its title. */
        fun rows(): List<BetterSwitch> {
            settle()
            val title = all(weather.window.decorView, TextView::class.java).single { it.text == "Flachgau" }
            val section = parentOf(title, ExpandableLayout::class.java)
            if (!section.isExpanded) section.performClick()
            settle()
            val seekirchen = all(weather.window.decorView, BetterSwitch::class.java).single { it.text == "Seekirchen am Wallersee" }
            return all(parentOf(seekirchen, RecyclerView::class.java), BetterSwitch::class.java)
        }

        val (allFlachgau, seekirchen) = rows()
        assertEquals("Alle Gemeinden", allFlachgau.text)
        assertTrue(seekirchen.isEnabled)
        allFlachgau.performClick()
        // The topic goes to the server and to Firebase with its spaces percent-encoded.
        assertTrue(AppHost.waitFor { device()!!.topics.contains("Alle%20Gemeinden%20Flachgau") })
        assertTrue("Alle%20Gemeinden%20Flachgau" in firebaseTopics())
        // rows() is rebuilt inside the wait, since the list may rebind its rows after the change.
        assertTrue(AppHost.waitFor { !rows()[1].isEnabled })

        weather = Robolectric.buildActivity(SettingsPushWeatherActivity::class.java).setup().get()
        assertTrue(rows()[0].isChecked)
        assertFalse(rows()[1].isEnabled)
        // Unchecking the all-municipalities switch removes the topic and enables the single rows
        // again.
        rows()[0].performClick()
        assertTrue(AppHost.waitFor { !device()!!.topics.contains("Alle%20Gemeinden%20Flachgau") })
        assertTrue(AppHost.waitFor { rows()[1].isEnabled })
    }

    @Test
    fun archiveListsTheMessagesOfTheLastWeekAndOpensTheirLink() {
        // Set before launch, so that the archive's filter by subscription applies.
        worker.whichTopicIsSet = setOf("5") // Pinzgau, as subscribed earlier
        val archive = click(pushSettings(), "isPushnotificationArchive")
        assertTrue(archive is PushNotificationArchiveActivity)
        val root = archive.window.decorView
        // Waits for the archive to load before reading all texts at once.
        assertTrue(AppHost.waitFor { "Stromausfall in Zell am See" in AppHost.texts(root) })
        val texts = AppHost.texts(root)
        assertTrue("Glatteis auf allen Landesstraßen" in texts)
        assertFalse("Archivmeldung" in texts) // older than a week
        assertFalse("Unwetterwarnung Seekirchen" in texts) // not subscribed

        val row = all(root, TextView::class.java).single { it.text == "Stromausfall in Zell am See" }
        var cell: View = row
        // Climbs to the list's direct child, the cell that carries the row's click listener.
        while (cell.parent !is RecyclerView) cell = cell.parent as View
        cell.performClick()
        val opened = shadowOf(archive).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertTrue(opened.dataString!!.endsWith("/pages/info.html"))
    }

    @Test
    fun twentyOneTapsUnlockTheDeveloperOptions() {
        val settings = pushSettings()
        deliverNewToken()
        val developer = preferences(settings).findPreference<Preference>("developerOptions")!!
        val info = preferences(settings).findPreference<Preference>("infoTextPushArchiv")!!
        // Twenty taps leave the entry hidden and the twenty-first shows it, so the threshold is
        // exactly 21.
        repeat(20) { info.performClick() }
        assertFalse(developer.isVisible)
        info.performClick()
        assertTrue(developer.isVisible)

        val options = click(settings, "developerOptions")
        assertTrue(options is DeveloperOptionsActivity)
        val fragment = preferences(options)
        fun summary(key: String) = fragment.findPreference<Preference>(key)!!.summary?.toString()
        // The summaries fill in asynchronously; after a new token, "Alle" is the only Firebase
        // topic.
        assertTrue(AppHost.waitFor { summary("firebaseTopics") == "Alle" })
        assertEquals(FirebaseInstanceId.getInstance().id, summary("firebaseInstanceId"))
        assertEquals(token, summary("firebaseDeviceToken"))
        // The device id shown is HostSecureSettings' ANDROID_ID.
        assertEquals("0123456789abcdef", summary("gsDeviceId"))

        // Tapping the token entry copies it to the clipboard as the first item.
        fragment.findPreference<Preference>("firebaseDeviceToken")!!.performClick()
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(token, clipboard.primaryClip!!.getItemAt(0).text.toString())
    }
}
