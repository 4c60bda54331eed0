/*
 * Drives the app's family pass screens end to end under Robolectric, from the start page through
 * scanning a pass to the news, parent letter and web pages reached from its menu. A scan is fed in
 * as the scanner's activity result, and each test then checks three things: what the screens show,
 * the token the app keeps, and whether the pass's push topic is set both locally and on
 * AppHost.server. The helpers build on one another: openFamilypass launches and runs started
 * services, scan goes through the add dialog, addPass joins the two, and menu, tap and reveal walk
 * menus and lists by their visible text. Started activities and services queue on the
 * application's shadow and are taken in order, so each start must be consumed before the next one
 * is expected.
 */
package at.torvaria.landsalzburgapp

import android.app.Activity
import android.app.Dialog
import android.app.ProgressDialog
import android.app.Service
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import at.torvaria.landsalzburgapp.controller.ScannerActivity
import at.torvaria.landsalzburgapp.dao.ConfSharedPreferenceDao
import at.torvaria.landsalzburgapp.viewcontroller.familienpass.FamilypassActivity
import at.torvaria.landsalzburgapp.viewcontroller.main.MainActivity
import at.torvaria.landsalzburgapp.viewcontroller.familienpass.FamilypassWebActivity
import at.torvaria.landsalzburgapp.viewcontroller.familienpass.news.FamilypassNewsActivity
import at.torvaria.landsalzburgapp.viewcontroller.familienpass.news.FamilypassNewsDetailActivity
import at.torvaria.landsalzburgapp.viewcontroller.familienpass.parentletter.FamilypassParentLetterActivity
import at.torvaria.landsalzburgapp.viewcontroller.familienpass.parentletter.FamilypassParentLetterDetailActivity
import at.torvaria.library.storehouse.logger.getTag
import at.torvaria.oesterreichlibrary.repository.FirebasePushNotificationWorker
import com.google.zxing.client.android.Intents
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class FamilypassTest {

    /**
     * A getter, so every use reads the application of the running test rather than one captured
     * when the class was built.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /** Runs the services that the app (or Firebase for it, e.g. a new messaging token) started, as the system would. */
    private fun runStartedServices() {
        // Reads the queue again on every pass, so a service that starts another still gets it run
        // here; the loop ends when the queue returns null.
        while (true) {
            val intent = shadowOf(app).nextStartedService ?: return
            val cls = Class.forName(intent.component!!.className).asSubclass(Service::class.java)
            // Flags 0 and start id 1 make one ordinary first start, as the system would deliver
            // it.
            Robolectric.buildService(cls, intent).create().startCommand(0, 1)
        }
    }

    /**
     * Starts the next activity that the app asks for, once it does, as [cls]; what it asks of the system
     * meanwhile by an implicit intent (such as the notification permission request) is left to the system.
     */
    private fun <T : Activity> startNextOf(cls: Class<T>): T? {
        val host = shadowOf(app)
        val asked = AppHost.waitFor {
            // Implicit starts, those with no component, are taken off and dropped. The next entry
            // is only peeked at, so the explicit start stays queued for AppHost.startNext.
            while (host.peekNextStartedActivity()?.let { it.component == null } == true) host.nextStartedActivity
            host.peekNextStartedActivity() != null
        }
        // Gives null when no explicit start arrives before waitFor gives up; if a different
        // activity came next, the cast throws ClassCastException.
        return if (asked) cls.cast(AppHost.startNext()) else null
    }

    /** The start page's family pass quick button. */
    private fun openFamilypass(): FamilypassActivity {
        val main = AppHost.launch()
        // The services started at launch are run before the button is awaited, so their work is
        // done before the family pass opens.
        runStartedServices()
        assertTrue(AppHost.waitFor { main.findViewById<View>(R.id.familypassButton) != null })
        main.findViewById<View>(R.id.familypassButton).performClick()
        return AppHost.startNext() as FamilypassActivity
    }

    /** Add dialog → "scan now" → the scanner; the camera reads [token], which comes back as its result. */
    private fun scan(activity: FamilypassActivity, token: String) {
        // Only one of the two add buttons is shown at a time, so this works both on the empty
        // screen and after a pass is already kept, as in the second scan of the error test.
        val add = if (activity.findViewById<View>(R.id.addFamilypassButton).isShown) R.id.addFamilypassButton
        else R.id.addNewFamilypassButton
        activity.findViewById<View>(add).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.buttonScannow).performClick()
        // Taking the for-result request removes it from the queue. The class check fails the test
        // if the tap started anything other than ScannerActivity.
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(ScannerActivity::class.java.name, request.intent.component!!.className)
        // Returns RESULT_OK to the original request intent, with the token under
        // Intents.Scan.RESULT, the extra that the app reads the scanned text from.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK,
            Intent().putExtra(Intents.Scan.RESULT, token))
    }

    /**
     * True once every given text appears somewhere in the window, in any order and any place.
     */
    private fun shows(activity: Activity, vararg text: String) =
        AppHost.waitFor { AppHost.texts(activity.window.decorView).containsAll(text.toList()) }

    /**
     * Looks only at the latest dialog, so an earlier dialog that showed the text does not count.
     */
    private fun dialogShows(text: String) = AppHost.waitFor {
        val d: Dialog? = ShadowDialog.getLatestDialog()
        d != null && d.isShowing && text in AppHost.texts(d.window!!.decorView)
    }

    /** The family pass topic: whether the app marks it as set, and whether the push server keeps it for this device. */
    private fun familypassTopic(): Pair<Boolean, Boolean> {
        val topic = app.getString(R.string.familypass_topic_identifier)
        // The local mark is the topic's presence in the "whichGeofenceIsSet" set, kept in the
        // preferences file named by getTag of the worker class. A good scan should give (true,
        // true) and a rejected one (false, false).
        val marked = topic in app.getSharedPreferences(getTag(FirebasePushNotificationWorker::class.java), 0)
            .getStringSet("whichGeofenceIsSet", emptySet())!!
        return marked to AppHost.server.devices().values.any { topic in it.topics }
    }

    /** The shown view with exactly this text (dialogs included when [root] is theirs). */
    private fun findText(view: View, text: String): View? = when {
        // A hidden view cuts off its whole subtree. The match is on the whole text, so
        // "Elternbrief 8" does not match "Elternbrief 80". The first match in depth-first child
        // order wins.
        view.visibility != View.VISIBLE -> null
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findText(view.getChildAt(it), text) }
        else -> null
    }

    /** Scrolls the lists below [root] (as a finger would) until [text] is on the screen. */
    private fun reveal(root: View, text: String): View? {
        // First waits up to 3 s with no scrolling, then tries each shown list item by item, giving
        // each position 300 ms. A 20-row list can therefore cost up to 3 + 6 s before null is
        // returned.
        if (AppHost.waitFor(3000) { findText(root, text) != null }) return findText(root, text)
        // Collects a shown RecyclerView before the lists nested inside it, so outer lists are
        // scrolled first.
        fun lists(v: View): List<RecyclerView> = (if (v is RecyclerView && v.isShown) listOf(v) else emptyList()) +
            if (v is ViewGroup) (0 until v.childCount).flatMap { lists(v.getChildAt(it)) } else emptyList()
        for (list in lists(root)) {
            for (i in 0 until list.adapter!!.itemCount) {
                list.scrollToPosition(i)
                if (AppHost.waitFor(300) { findText(root, text) != null }) return findText(root, text)
            }
        }
        return null
    }

    /** Taps the row or button that shows [text] below [root], once it is laid out. */
    private fun tap(root: View, text: String) {
        var v: View? = reveal(root, text)
        assertTrue("'$text' not shown", v != null)
        // Climbs from the text to the nearest ancestor that has a click listener, since rows often
        // carry the listener on their container. If no ancestor has one, v ends as null and the !!
        // throws.
        while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
        v!!.performClick()
        // The condition is never true, so this always waits the full 200 ms and lets the main
        // looper run what the click posted.
        AppHost.waitFor(200) { false }
    }

    /** The pass's content bundle (news, partners, letters, vouchers) has loaded: no progress dialog left. */
    private fun contentLoaded() = AppHost.waitFor {
        // Checks every shown ProgressDialog, not only the latest. It is also true when no progress
        // dialog was ever shown.
        ShadowDialog.getShownDialogs().filterIsInstance<ProgressDialog>().none { it.isShowing }
    }

    /** The menu button of the family pass bar, then the entries named by [path]. */
    private fun menu(activity: FamilypassActivity, vararg path: String) {
        assertTrue(contentLoaded())
        activity.findViewById<View>(R.id.menuButton).performClick()
        // Each entry is tapped in order inside the opened menu, so a path such as group then entry
        // reaches nested items.
        path.forEach { tap(activity.findViewById(R.id.familypassMenu), it) }
    }

    private fun addPass(): FamilypassActivity {
        val activity = openFamilypass()
        // This token is expected to bring back a pass with two children, whose names must then
        // appear.
        scan(activity, "TESTPASS-1")
        assertTrue(shows(activity, "Lena Huber", "Paul Huber"))
        return activity
    }

    // Job 1
    @Test
    fun scannedPassIsAuthenticatedKeptAndShownWithItsChildren() {
        val activity = addPass()
        // The result message is formatted with "2", the number of children the pass brings back.
        assertTrue(dialogShows(app.getString(R.string.familypass_scan_result, "2")))
        assertEquals("TESTPASS-1", ConfSharedPreferenceDao.singleton().qrCodeData)
        assertTrue(activity.findViewById<View>(R.id.ll_familypass).isShown)
        // Waits until the topic is both marked on the device and held by the server for some
        // registered device.
        assertTrue(AppHost.waitFor { familypassTopic() == (true to true) })
    }

    // Job 1, error path
    @Test
    fun unknownTokenShowsScanAgainClearsTheTokenAndDropsTheTopic() {
        val activity = addPass()
        // The topic must be set first; otherwise its later removal could not be seen.
        assertTrue(AppHost.waitFor { familypassTopic() == (true to true) })
        scan(activity, "NOT-A-PASS")
        assertTrue(dialogShows(app.getString(R.string.addFamilypass_error)))
        assertTrue(app.getString(R.string.addFamilypass_scannow) in
            AppHost.texts(ShadowDialog.getLatestDialog().window!!.decorView))
        assertEquals("", ConfSharedPreferenceDao.singleton().qrCodeData)
        assertTrue(AppHost.waitFor { !activity.findViewById<View>(R.id.ll_familypass).isShown })
        // The condition never holds, so this waits a fixed 3 s. The topic is then read only once,
        // so (false, false) must already hold at that moment.
        AppHost.waitFor(3000) { false } // the push requests settle
        assertEquals(false to false, familypassTopic())
    }

    // Job 2
    @Test
    fun keptPassIsCheckedAndShownOnOpenAndOnPullToRefresh() {
        addPass()
        val again = AppHost.run {
            // FLAG_ACTIVITY_NEW_TASK is needed because the start comes from the application
            // context rather than from an activity.
            app.startActivity(FamilypassActivity.createIntent(app).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            startNext() as FamilypassActivity
        }
        assertTrue(shows(again, "Lena Huber", "Paul Huber"))
        val swipe = again.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
        // The spinner is switched on first, so that its switching off can be waited for as the
        // sign that the check has finished.
        swipe.isRefreshing = true
        // Setting isRefreshing does not call the listener, so the listener is read from
        // SwipeRefreshLayout's private mListener field and invoked directly, as a pull gesture
        // would.
        ReflectionHelpers.getField<SwipeRefreshLayout.OnRefreshListener>(swipe, "mListener").onRefresh()
        assertTrue(AppHost.waitFor { !swipe.isRefreshing })
        assertTrue(again.findViewById<View>(R.id.ll_familypass).isShown)
    }

    // Job 2, expiry: the server's valid_to is checked against the clock; an expired pass is not shown
    @Test
    fun expiredKeptPassIsNotShownOnOpen() {
        val first = openFamilypass()
        // The expired pass still shows right after the scan; expiry is only checked when the
        // screen is opened again.
        scan(first, "TESTPASS-EXPIRED")
        assertTrue(shows(first, "Max Berger"))
        val again = AppHost.run {
            app.startActivity(FamilypassActivity.createIntent(app).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            startNext() as FamilypassActivity
        }
        // Waits for the content to load, so the visibility asserted next reflects the finished
        // check.
        assertTrue(contentLoaded())
        assertFalse(again.findViewById<View>(R.id.ll_familypass).isShown)
        assertTrue(again.findViewById<View>(R.id.ll_welcome_to_familypass).isShown)
        // a pull-to-refresh on the expired pass ends its spinner
        val swipe = again.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
        swipe.isRefreshing = true
        ReflectionHelpers.getField<SwipeRefreshLayout.OnRefreshListener>(swipe, "mListener").onRefresh()
        // A longer 10 s bound than the default wait.
        assertTrue(AppHost.waitFor(10000) { !swipe.isRefreshing })
    }

    // Job 3
    @Test
    fun tappingAChildOpensTheLetterDueForItsAge() {
        val activity = addPass()
        assertTrue(contentLoaded())
        // Lena, born 15.03.2025: letter 1 (2 weeks) and letter 8 (1 year) are due, letter 14 (3.5 years) is not
        val lena = findText(activity.window.decorView, "Lena Huber")!!.parent.parent as View
        lena.findViewById<View>(R.id.parentLetterButton).performClick()
        // The button leads straight to the letter's detail, with no list screen in between.
        val detail = AppHost.startNext()
        assertTrue(detail is FamilypassParentLetterDetailActivity)
        assertTrue(shows(detail!!, "Elternbrief 8", "Das zweite Lebensjahr"))
    }

    // Job 4
    @Test
    fun menuOpensTheFamilypassWebPagesAndTheJournal() {
        val activity = addPass()
        // The path opens a group and then the entry inside it.
        menu(activity, app.getString(R.string.adventureParents), app.getString(R.string.afterBirth))
        val web = AppHost.startNext()
        assertTrue(web is FamilypassWebActivity)
        assertEquals(app.getString(R.string.afterBirth), (web as FamilypassWebActivity).supportActionBar!!.title)
        // The WebView must have loaded exactly the URL from the app's resources for this entry.
        assertEquals(app.getString(R.string.familypassNachDerGeburtUrl),
            shadowOf(web.findViewById<WebView>(R.id.webView)).lastLoadedUrl)

        // The menu is opened again on the same family pass activity. The journal leaves the app as
        // an implicit VIEW intent, so it is read from the application's queue rather than through
        // AppHost.startNext.
        menu(activity, app.getString(R.string.familyJournal))
        val browser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals(app.getString(R.string.familypassJournalPdfUrl), browser.dataString)
    }

    // Job 5
    @Test
    fun newsAreListedAndATapOpensTheDetail() {
        val activity = addPass()
        menu(activity, app.getString(R.string.news))
        val news = AppHost.startNext()
        assertTrue(news is FamilypassNewsActivity)
        // The news row may need scrolling; tap reveals it before clicking.
        tap(news!!.window.decorView, "Neue Partnerbetriebe")
        val detail = AppHost.startNext()
        assertTrue(detail is FamilypassNewsDetailActivity)
        assertTrue(shows(detail!!, "Neue Partnerbetriebe", "Ab sofort gibt es neue Vorteile bei unseren Partnern."))
    }

    // Job 6
    @Test
    fun parentLettersAreListedByYearSearchedAndOpened() {
        val activity = addPass()
        menu(activity, app.getString(R.string.adventureParents), app.getString(R.string.parentLetters))
        val letters = AppHost.startNext()
        assertTrue(letters is FamilypassParentLetterActivity)
        val root = letters!!.window.decorView
        // Checks both the headings of the years that are listed and the special letters section.
        assertTrue(shows(letters, "Das erste Lebensjahr", "Das zweite Lebensjahr", "Das vierte Lebensjahr",
            app.getString(R.string.specialLetters)))
        // The third year's heading must be absent while the fourth year's is shown.
        assertFalse("Das dritte Lebensjahr" in AppHost.texts(root))

        tap(root, "Vorwort lesen")
        // The preface opens outside the app, so its URL is read from the next intent the
        // application started.
        assertEquals(app.getString(R.string.familypassParentLetterVorwortUrl), shadowOf(app).nextStartedActivity.dataString)
        // Submitting the lowercase query finds a letter whose text is capitalized, so the search
        // must ignore case. It matches on words in the letter's text, and it hides sections with
        // no match.
        root.findViewById<SearchView>(R.id.searchView).setQuery("bildschirme", true)
        assertTrue(shows(letters, "Sonderbrief Medien"))
        assertFalse("Das erste Lebensjahr" in AppHost.texts(root))
        tap(root, "Sonderbrief Medien")
        val detail = AppHost.startNext()
        assertTrue(detail is FamilypassParentLetterDetailActivity)
        assertTrue(shows(detail!!, "Sonderbrief Medien", "Kinder und Bildschirme"))

        // The ordering entry still sits under the list activity's views after the detail was
        // started.
        tap(root, app.getString(R.string.lay_order_parent_letters))
        assertEquals(app.getString(R.string.familypassOrderParentLetterUrl), shadowOf(app).nextStartedActivity.dataString)
    }

    // Entry by a parent-letter link (reminder tap): main screen → family pass → letter list → that letter
    @Test
    fun parentLetterLinkOpensThatLetterOverTheFamilypass() {
        // Read only for its side effect, so the server exists before the main activity starts.
        AppHost.server
        // The link carries the type and the letter id, as a reminder's tap would.
        val link = Intent(app, MainActivity::class.java).putExtra("type", "parentletter").putExtra("parentLetterId", 3)
        Robolectric.buildActivity(MainActivity::class.java, link).setup()
        // Each hop must arrive as an explicit start, taken in this order.
        assertTrue(startNextOf(FamilypassActivity::class.java) != null)
        assertTrue(startNextOf(FamilypassParentLetterActivity::class.java) != null)
        val next = startNextOf(FamilypassParentLetterDetailActivity::class.java)
        assertTrue(next != null)
        assertTrue(shows(next!!, "Elternbrief 14"))
    }
}
