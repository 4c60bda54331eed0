/*
 * Drives the bottom navigation of MainActivity and checks what each tab shows. Helpers find the
 * fragment in R.id.container, read the URL that a tab's WebView last loaded, and lay out a
 * RecyclerView by hand so its rows can be read and clicked. Web tabs are checked against the
 * server's base URL plus a page path. The districts tab is checked for expanding sections, opening
 * a message, an error view with a refresh button and pull-to-refresh, with the districts file on
 * disk changed between steps.
 */
package at.torvaria.landsalzburgapp

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageButton
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import at.torvaria.landsalzburgapp.dao.model.ServiceMessage
import at.torvaria.landsalzburgapp.dao.util.IntentParameters
import at.torvaria.landsalzburgapp.viewcontroller.bezirk.DistrictFragment
import at.torvaria.landsalzburgapp.viewcontroller.magazin.MagazinFragment
import at.torvaria.landsalzburgapp.viewcontroller.main.MainActivity
import at.torvaria.landsalzburgapp.viewcontroller.start.MessageContentActivity
import at.torvaria.landsalzburgapp.viewcontroller.start.StartFragment
import at.torvaria.landsalzburgapp.viewcontroller.ticker.TickerFragment
import at.torvaria.landsalzburgapp.viewcontroller.videoplatform.VideoPlatformFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.nio.file.Files
import java.nio.file.Paths
import java.nio.file.StandardCopyOption

@RunWith(RobolectricTestRunner::class)
class TabsTest {

    /**
     * The file the server reads for districts. The refresh test deletes and rewrites it, and
     * always puts the original bytes back.
     */
    private val districtsFile = AppHost.dataDir.resolve("districtmessages/districts.json")

    /**
     * The fragment in R.id.container is taken as the visible tab; it is null before one is added.
     */
    private fun visible(activity: Activity): Fragment? =
        (activity as FragmentActivity).supportFragmentManager.findFragmentById(R.id.container)

    private fun tab(main: Activity, itemId: Int) {
        main.findViewById<View>(itemId).performClick()
    }

    /** The web view of the visible tab once its page URL is set. */
    private fun loadedUrl(main: Activity): String? {
        // Null while there is no fragment view or WebView, so waiting on a non-null result also
        // waits for the tab's view.
        val web = visible(main)?.view?.findViewById<WebView>(R.id.webView) ?: return null
        // A URL only counts once the WebView is VISIBLE; until then the result stays null.
        return shadowOf(web).lastLoadedUrl?.takeIf { web.visibility == View.VISIBLE }
    }

    private fun rows(recycler: RecyclerView): List<View> {
        // Rows only exist after a layout pass. Width is fixed at 1080 px and height is
        // UNSPECIFIED, so the list's height is not capped by a screen size.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        recycler.layout(0, 0, 1080, recycler.measuredHeight)
        return (0 until recycler.childCount).map { recycler.getChildAt(it) }
    }

    private fun districtList(main: Activity) = visible(main)!!.requireView().findViewById<RecyclerView>(R.id.recyclerView)

    private fun districtTexts(main: Activity): List<String> =
        rows(districtList(main)).flatMap { AppHost.texts(it) }

    @Test
    fun magazineTabLoadsTheMagazineUrlInTheWebView() {
        val main = AppHost.launch()
        tab(main, R.id.nav_magazine)
        assertTrue(AppHost.waitFor { visible(main) is MagazinFragment && loadedUrl(main) != null })
        assertEquals(AppHost.server.baseUrl() + "/pages/magazin.html", loadedUrl(main))
    }

    @Test
    fun turningTheScreenWhileTheMagazineLoadsLeavesTheAppRunning() {
        val main = AppHost.launch()
        // Clicks the tab and then runs the pending fragment transaction at once. The magazine
        // fragment is therefore attached before the activity is recreated, while its page address
        // is still on its way.
        tab(main, R.id.nav_magazine)
        (main as FragmentActivity).supportFragmentManager.executePendingTransactions()
        assertTrue(visible(main) is MagazinFragment)
        // the tab's view is gone before its page address arrives; a crash in the answer's callback
        // reaches the main thread's handler, as on a device
        val crashes = mutableListOf<Throwable>()
        val thread = Thread.currentThread()
        val handler = thread.uncaughtExceptionHandler
        // Uncaught exceptions on this thread are collected instead of failing the test at once;
        // the previous handler is kept for the finally block.
        thread.setUncaughtExceptionHandler { _, e -> crashes += e }
        try {
            main.recreate()
            // The condition never holds, so this only lets queued work and the pending answer run
            // for the whole wait.
            AppHost.waitFor(2000) { false }
        } finally {
            thread.uncaughtExceptionHandler = handler
        }
        // Comparing with an empty list prints any collected crash in the failure message.
        assertEquals(emptyList<Throwable>(), crashes)
    }

    @Test
    fun districtsTabShowsSectionsAndOpensAMessage() {
        val main = AppHost.launch()
        tab(main, R.id.nav_districts)
        assertTrue(AppHost.waitFor { visible(main) is DistrictFragment && "Flachgau" in districtTexts(main) })

        // The section row is kept so its nested list can be read after it expands.
        val flachgau = rows(districtList(main)).first { "Flachgau" in AppHost.texts(it) }
        assertFalse("Gemeindeamt Eugendorf geschlossen" in districtTexts(main))
        flachgau.performClick()
        assertTrue(AppHost.waitFor { "Gemeindeamt Eugendorf geschlossen" in districtTexts(main) })

        val children = flachgau.findViewById<RecyclerView>(R.id.recyclerView)
        rows(children).first { "Gemeindeamt Eugendorf geschlossen" in AppHost.texts(it) }.performClick()
        // The shadow application records the started intent instead of opening the activity, so
        // the test reads the message passed as a Parcelable extra.
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(MessageContentActivity::class.java.name, intent.component!!.className)
        val message = intent.getParcelableExtra<ServiceMessage>(IntentParameters.MESSAGE_CONTENT.key)
        assertEquals("Gemeindeamt Eugendorf geschlossen", message!!.title)
    }

    @Test
    fun districtsPullToRefreshReloadsAndAServerErrorShowsTheErrorInfo() {
        val saved = Files.readAllBytes(districtsFile)
        try {
            // no district data on the server: the first load fails
            Files.delete(districtsFile)
            // With the file deleted, the first districts load fails and must show the general
            // error text.
            val main = AppHost.launch()
            tab(main, R.id.nav_districts)
            val error = main.getString(R.string.generalErrorInfo)
            assertTrue(AppHost.waitFor { visible(main) is DistrictFragment && error in AppHost.texts(main.window.decorView) })

            // the data is back; the error view's refresh button loads it
            Files.write(districtsFile, saved)
            val refresh = main.getString(R.string.refresh)
            // findText only searches visible views, so this finds the refresh button of the error
            // view that is shown.
            findText(main.window.decorView, refresh)!!.performClick()
            assertTrue(AppHost.waitFor { "Pinzgau" in districtTexts(main) })

            // a new district on the server: pull-to-refresh shows it
            Files.write(districtsFile, String(saved).replaceFirst("[", "[ { \"name\": \"Lungau\", \"items\": [] },").toByteArray())
            // The write above inserts a district after the first '[' of the file, which must open
            // the top-level array, so '[ {...}' becomes '[ { "name": "Lungau", "items": [] },
            // {...}'.
            val swipe = visible(main)!!.requireView().findViewById<SwipeRefreshLayout>(R.id.pullToRefresh)
            // The pull below goes straight to the listener, so this checks that a user could pull
            // at all.
            assertTrue(swipe.isEnabled)
            pull(swipe)
            // Also waits for the refresh indicator, which pull switched on, to be switched off
            // again.
            assertTrue(AppHost.waitFor { "Lungau" in districtTexts(main) && !swipe.isRefreshing })
        } finally {
            Files.write(districtsFile, saved)
        }
    }

    @Test
    fun videosTabLoadsTheVideoPlatformUrl() {
        val main = AppHost.launch()
        tab(main, R.id.nav_videos)
        assertTrue(AppHost.waitFor { visible(main) is VideoPlatformFragment && loadedUrl(main) != null })
        assertEquals(AppHost.server.baseUrl() + "/pages/info.html", loadedUrl(main))
    }

    @Test
    fun tickerTabLoadsTheTickerUrlWithTheEventIdWhenGiven() {
        val main = AppHost.launch() as MainActivity
        tab(main, R.id.nav_ticker)
        assertTrue(AppHost.waitFor { visible(main) is TickerFragment && loadedUrl(main) != null })
        assertEquals(AppHost.server.baseUrl() + "/pages/ticker.html?event=", loadedUrl(main))

        main.openTickerWithEventId("42")
        val before = visible(main)
        // openTickerWithEventId puts a new fragment in place. The identity check stops the old
        // fragment's URL from ending the wait.
        assertTrue(AppHost.waitFor { visible(main) !== before && loadedUrl(main) != null })
        assertEquals(AppHost.server.baseUrl() + "/pages/ticker.html?event=42", loadedUrl(main))
    }

    @Test
    fun toolbarLogoReturnsToTheStartTab() {
        val main = AppHost.launch()
        val nav = main.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.bottomNavigationView)
        tab(main, R.id.nav_videos)
        assertTrue(AppHost.waitFor { visible(main) is VideoPlatformFragment })
        assertEquals(R.id.nav_videos, nav.selectedItemId)

        logo(main).performClick()
        assertTrue(AppHost.waitFor { visible(main) is StartFragment })
        assertEquals(R.id.nav_start, nav.selectedItemId)
    }

    /**
     * The logo is the toolbar's ImageButton child whose contentDescription equals the landSalzburg
     * string; first throws if there is none.
     */
    private fun logo(main: Activity): View {
        val toolbar = main.findViewById<ViewGroup>(R.id.toolbar)
        return (0 until toolbar.childCount).map { toolbar.getChildAt(it) }
            .first { it is ImageButton && it.contentDescription == main.getString(R.string.landSalzburg) }
    }

    /**
     * Searches depth-first for a TextView whose text equals text exactly. Any view that is not
     * VISIBLE is skipped together with its children.
     */
    private fun findText(view: View, text: String): View? = when {
        view.visibility != View.VISIBLE -> null
        view is android.widget.TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findText(view.getChildAt(it), text) }
        else -> null
    }

    /** A pull on the list, as SwipeRefreshLayout reports it to its listener. */
    private fun pull(swipe: SwipeRefreshLayout) {
        // Reads the private mListener field by reflection and calls it directly. isRefreshing is
        // set first, so the test can wait for the fragment to clear it.
        val field = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        swipe.isRefreshing = true
        (field.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }
}
