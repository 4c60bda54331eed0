/*
 * These tests check the start page under Robolectric against the test server: every section, the
 * local copy used within the hour, pull-to-refresh, the error view, empty or null message data,
 * the message detail page, and what each tile, row and button opens. Texts are read after layOut
 * measures the window at display size, or taller to reach content further down. tap walks from a
 * shown text up to its nearest clickable view. Tests that change the service messages go through
 * withMessagesOnServer, which writes the file's original bytes back even when an assertion fails.
 */
package at.torvaria.landsalzburgapp

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import at.torvaria.landsalzburgapp.controller.ServiceContentWebViewActivity
import at.torvaria.landsalzburgapp.view.LandSalzburgDefaultWebView
import at.torvaria.landsalzburgapp.view.messagedetail.LandSalzburgImagePagingViewCell
import at.torvaria.landsalzburgapp.view.messagedetail.MessageContentIframeViewCell
import at.torvaria.landsalzburgapp.viewcontroller.bezirk.SettingsPushNotificationActivity
import at.torvaria.landsalzburgapp.viewcontroller.familienpass.FamilypassActivity
import at.torvaria.landsalzburgapp.viewcontroller.start.MessageContentActivity
import at.torvaria.landsalzburgapp.viewcontroller.start.StartFragment
import at.torvaria.landsalzburgapp.viewcontroller.ticker.TickerFragment
import at.torvaria.landsalzburgapp.viewcontroller.videoplatform.VideoPlatformFragment
import at.torvaria.landsalzburgapp.viewcontroller.webcam.RoadWebcamActivity
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.net.URL
import java.nio.file.Files
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class StartPageTest {

    /**
     * The server's service message data. startPage waits for firstMessage, a title in that data,
     * to know the page has loaded.
     */
    private val messagesFile = AppHost.dataDir.resolve("servicemessage/messages.json")
    private val firstMessage = "Straßensperre B159 bei Golling"

    private fun base() = AppHost.server.baseUrl()

    /**
     * Lays the screen out as the display does, so lists have their rows; a larger [height] shows what
     * the user would see by scrolling down.
     */
    private fun layOut(activity: Activity, height: Int = activity.resources.displayMetrics.heightPixels): View {
        // Both sizes are EXACTLY, so views below the display's edge get laid out when height is
        // larger, e.g. 4000 for a whole message.
        val root = activity.window.decorView
        val width = activity.resources.displayMetrics.widthPixels
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, width, height)
        return root
    }

    private fun screen(activity: Activity): List<String> = AppHost.texts(layOut(activity))

    /** The start page once its data is shown. */
    private fun startPage(): Activity {
        val main = AppHost.launch()
        assertTrue(AppHost.waitFor { firstMessage in screen(main) })
        return main
    }

    /**
     * The fragment in the container, used to tell which tab is showing.
     */
    private fun visible(main: Activity): Fragment? =
        (main as FragmentActivity).supportFragmentManager.findFragmentById(R.id.container)

    /**
     * Depth first; a view that is invisible or gone is skipped with its whole subtree, so hidden
     * texts never match. The first match is returned.
     */
    private fun find(view: View, match: (View) -> Boolean): View? = when {
        view.visibility != View.VISIBLE -> null
        match(view) -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), match) }
        else -> null
    }

    /** Taps the shown text below [scope], as a finger on it would: its nearest clickable view gets the click. */
    private fun tap(scope: View, text: String) {
        // The !! fails the test when the text is not shown below scope.
        var view: View? = find(scope) { it is TextView && it.text.toString() == text }!!
        // Climbs to the nearest ancestor with a click listener, the view a finger on the text
        // would reach.
        while (!view!!.hasOnClickListeners()) view = view.parent as View
        view.performClick()
        // Runs what the click posted to the main thread before the test checks its effects.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun nextStarted(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    private fun clearStarted() {
        // Empties the list of started activities, so the next check sees only new starts.
        while (nextStarted() != null) Unit
    }

    /** A pull on the page, as SwipeRefreshLayout reports it to its listener. */
    private fun pull(swipe: SwipeRefreshLayout) {
        val field = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        // Refreshing is set first, as on a real pull, before the listener is told.
        swipe.isRefreshing = true
        (field.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    /** Runs [block] while the server's service message file holds [text] (null: is missing), then puts it back. */
    private fun <T> withMessagesOnServer(text: String?, block: () -> T): T {
        val saved = Files.readAllBytes(messagesFile)
        try {
            // null deletes the file, so the server has nothing to serve; the finally block writes
            // it back.
            if (text == null) Files.delete(messagesFile) else Files.write(messagesFile, text.toByteArray())
            return block()
        } finally {
            Files.write(messagesFile, saved)
        }
    }

    @Test
    fun startPageShowsEverySectionKeepsTheLocalCopyAndPullToRefreshReloads() {
        val main = startPage()
        val texts = screen(main)
        // service message card, tiles, rows, header row, top video, quick buttons
        for (shown in listOf("Familienpass", "Webcams", "Landesmagazin", "Bürgerservice", "Push-Nachrichten",
                main.getString(R.string.currentInfo), "Adventzauber in Salzburg", "News", "Videos", "Service")) {
            // The text doubles as the failure message, naming the section that is missing.
            assertTrue(shown, shown in texts)
        }
        val ticker = main.findViewById<WebView>(R.id.tickerWebView)
        // The ticker teaser loads the URL from the tickerStartUrl string.
        assertEquals(main.getString(R.string.tickerStartUrl), shadowOf(ticker).lastLoadedUrl)

        // Renames the first message and empties every non-empty images array, so the local and the
        // server copy differ in the title and the image.
        val changed = String(Files.readAllBytes(messagesFile)).replace(firstMessage, "Glatteis auf der A10")
            .replace(Regex("\"images\": \\[[^\\]]+\\]"), "\"images\": []")
        withMessagesOnServer(changed) {
            // within the hour the next start shows the local copy, with the message's image
            val again = startPage()
            // A start within the hour still shows the old title from the local copy.
            assertFalse("Glatteis auf der A10" in screen(again))
            // the first card's image as the display shows it (this host does not tell views that their
            // window is visible)
            val card = { again.findViewById<View>(R.id.recyclerViewCard_serviceMessage)
                .findViewById<SimpleDraweeView>(R.id.sdv_background).apply { onVisibilityAggregated(true) } }
            // The lambda finds the card again on each poll and tells the image view it is visible,
            // so the image loads.
            assertTrue(AppHost.waitFor { card().hierarchy.hasImage() })
            // pull-to-refresh asks the server; the message now has no image
            pull(again.findViewById(R.id.pullToRefresh))
            assertTrue(AppHost.waitFor { "Glatteis auf der A10" in screen(again) })
            // Polls for 2 s and expects the image never to appear after the reload.
            assertFalse(AppHost.waitFor(2000) { card().hierarchy.hasImage() })
        }
    }

    @Test
    fun serverErrorShowsTheErrorInfoOrTheLocalCopy() {
        val errorInfo = RuntimeEnvironment.getApplication().getString(R.string.generalErrorInfo)
        // While the file is missing, the first start shows the error info and no message; the
        // block returns the screen for what follows.
        val main = withMessagesOnServer(null) {
            val main = AppHost.launch()
            assertTrue(AppHost.waitFor { errorInfo in screen(main) })
            assertFalse(firstMessage in screen(main))
            main
        }
        // the server answers again: the error view's refresh button loads the page
        tap(layOut(main), main.getString(R.string.refresh))
        assertTrue(AppHost.waitFor { firstMessage in screen(main) })

        // A failing pull after a good load keeps the loaded page and shows no error info.
        withMessagesOnServer(null) {
            val swipe = main.findViewById<SwipeRefreshLayout>(R.id.pullToRefresh)
            pull(swipe)
            assertTrue(AppHost.waitFor { !swipe.isRefreshing })
            assertTrue(firstMessage in screen(main))
            assertFalse(errorInfo in screen(main))
        }
    }

    @Test
    fun aDayWithoutServiceMessagesShowsTheRestOfTheStartPage() {
        // An empty array: a valid answer with no messages.
        withMessagesOnServer("[]") {
            val main = AppHost.launch()
            val errorInfo = main.getString(R.string.generalErrorInfo)
            // Waits for either outcome, so the error view is caught by the asserts below rather
            // than by a timeout.
            assertTrue(AppHost.waitFor { "Webcams" in screen(main) || errorInfo in screen(main) })
            val texts = screen(main)
            assertFalse(errorInfo in texts)
            assertFalse(firstMessage in texts)
            assertTrue("Adventzauber in Salzburg" in texts)
        }
    }

    @Test
    fun aMessageWhoseImagesAndVideosAreNullIsShown() {
        // Only fields written exactly as "\"images\": []," and "\"iframeVideoUrls\": []" become
        // null; other messages are unchanged.
        val messages = String(Files.readAllBytes(messagesFile))
            .replace("\"images\": [],", "\"images\": null,").replace("\"iframeVideoUrls\": []", "\"iframeVideoUrls\": null")
        withMessagesOnServer(messages) {
            val main = AppHost.launch()
            val errorInfo = main.getString(R.string.generalErrorInfo)
            // Either outcome ends the wait; the next line tells which one it was.
            assertTrue(AppHost.waitFor { firstMessage in screen(main) || errorInfo in screen(main) })
            assertFalse(errorInfo in screen(main))
        }
    }

    @Test
    fun messageCardOpensTheMessageWithTextImagesAndVideo() {
        val main = startPage()
        // The list of started activities is emptied, so AppHost.startNext below gets the message
        // screen.
        clearStarted()
        tap(main.findViewById(R.id.recyclerViewCard_serviceMessage), firstMessage)
        val message = AppHost.startNext()!!
        assertTrue(message is MessageContentActivity)
        // the whole message, as the user scrolls through it
        val whole = { AppHost.texts(layOut(message, 4000)) }
        // the image pager's page shows the image's legend
        assertTrue(AppHost.waitFor { "Baustelle bei Golling" in whole() })
        val texts = whole()
        assertTrue(texts.containsAll(listOf(firstMessage, "Verkehr")))
        // the publication date (10 December 2026), month name in the device's language
        assertTrue(texts.any { it.startsWith("10. ") && it.endsWith(" 2026") })
        // Compared by start, since these paragraphs may go on past the quoted words.
        for (shown in listOf("Wegen Bauarbeiten ist die B159", "Eine Umleitung ist beschildert.", "Die Umleitung im Video.")) {
            assertTrue(shown, texts.any { it.startsWith(shown) })
        }

        // The video cell's WebView gets the video URL wrapped in an iframe tag as loaded data.
        val iframe = find(message.window.decorView) { it is MessageContentIframeViewCell }!!
        val web = find(iframe) { it is WebView } as WebView
        assertEquals("<iframe src=\"${base()}/pages/info.html\"></iframe>", shadowOf(web).lastLoadData.data)

        // a tap on the image shows it full screen
        find(message.window.decorView) { it is LandSalzburgImagePagingViewCell }!!.performClick()
        // Lets the click's work run so the full-screen dialog can show.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ShadowDialog.getLatestDialog()?.isShowing == true)
    }

    @Test
    fun aMessageWithTwoImageSlidersShowsBoth() {
        // Puts "###SLIDER###" where "###VIDEO###" stood in the messages, so the message gets a
        // second slider instead of the video; the image legend then appears twice.
        val messages = String(Files.readAllBytes(messagesFile)).replace("###VIDEO###", "###SLIDER###")
        withMessagesOnServer(messages) {
            val main = startPage()
            clearStarted()
            tap(main.findViewById(R.id.recyclerViewCard_serviceMessage), firstMessage)
            val message = AppHost.startNext()!!
            assertTrue(AppHost.waitFor {
                AppHost.texts(layOut(message, 4000)).count { it == "Baustelle bei Golling" } == 2 })
        }
    }

    @Test
    fun webItemsOpenTheInAppPageOrTheBrowser() {
        val main = startPage()
        clearStarted()
        // This tile opens the in-app web page at /pages/magazin.html.
        tap(main.findViewById(R.id.flexbox_service), "Landesmagazin")
        val page = AppHost.startNext()!!
        assertTrue(page is ServiceContentWebViewActivity)
        assertEquals("${base()}/pages/magazin.html", shadowOf(page.findViewById<WebView>(R.id.webView)).lastLoadedUrl)

        // This row starts a browser view of /pages/info.html instead of an in-app page.
        tap(main.findViewById(R.id.recyclerView_serviceContent), "Bürgerservice")
        val browser = nextStarted()!!
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals(Uri.parse("${base()}/pages/info.html"), browser.data)
    }

    @Test
    fun deepLinkItemsOpenFamilypassPushSettingsWebcamsAndTheVideosTab() {
        val main = startPage()
        clearStarted()
        tap(main.findViewById(R.id.flexbox_service), "Familienpass")
        // Each tap starts its screen; nextStarted takes that start off the list.
        assertEquals(FamilypassActivity::class.java.name, nextStarted()!!.component!!.className)
        tap(main.findViewById(R.id.flexbox_service), "Webcams")
        assertEquals(RoadWebcamActivity::class.java.name, nextStarted()!!.component!!.className)
        tap(main.findViewById(R.id.recyclerView_serviceContent), "Push-Nachrichten")
        assertEquals(SettingsPushNotificationActivity::class.java.name, nextStarted()!!.component!!.className)

        // This row switches the tab and starts no activity.
        tap(main.findViewById(R.id.recyclerView_serviceContent), "Videos des Landes")
        assertTrue(AppHost.waitFor { visible(main) is VideoPlatformFragment })
        assertEquals(R.id.nav_videos, main.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId)
    }

    @Test
    fun quickButtonsOpenNewsFamilypassServiceAndVideos() {
        val main = startPage()
        clearStarted()
        main.findViewById<View>(R.id.newsButton).performClick()
        val news = nextStarted()!!
        assertEquals(ServiceContentWebViewActivity::class.java.name, news.component!!.className)
        // The news page gets its URL and title as intent extras.
        assertEquals("${base()}/pages/info.html", news.getStringExtra("link"))
        assertEquals(main.getString(R.string.newsFromTheCountry), news.getStringExtra("title"))

        main.findViewById<View>(R.id.familypassButton).performClick()
        assertEquals(FamilypassActivity::class.java.name, nextStarted()!!.component!!.className)

        val scroll = main.findViewById<NestedScrollView>(R.id.nestedScrollView_container)
        val header = main.findViewById<View>(R.id.serviceContentHeader)
        // Laid out first, so the header has a position and the page starts at scroll 0.
        layOut(main)
        assertEquals(0, scroll.scrollY)
        main.findViewById<View>(R.id.serviceButton).performClick()
        // the display runs its frames
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The header lies below the top, so equal scroll and top show that a real scroll happened.
        assertTrue(header.top > 0)
        assertEquals(header.top, scroll.scrollY)

        main.findViewById<View>(R.id.videosButton).performClick()
        assertTrue(AppHost.waitFor { visible(main) is VideoPlatformFragment })
    }

    @Test
    fun tappingAnEventInTheTickerTeaserOpensTheTickerTabAtThatEvent() {
        val main = startPage()
        val teaser = main.findViewById<LandSalzburgDefaultWebView>(R.id.tickerWebView)
        // the event link on the teaser page, tapped
        val page = URL(shadowOf(teaser).lastLoadedUrl).readText()
        val link = Regex("href=\"([^\"]+)\"").find(page)!!.groupValues[1]
        // A request as a user's tap on the main frame, handed to the teaser's WebViewClient.
        val tap = object : WebResourceRequest {
            override fun getUrl(): Uri = Uri.parse(link)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders(): Map<String, String> = emptyMap()
        }
        // true: the app takes over the link instead of letting the teaser load it.
        assertTrue(shadowOf(teaser).webViewClient.shouldOverrideUrlLoading(teaser, tap))

        assertTrue(AppHost.waitFor { visible(main) is TickerFragment })
        val tickerWeb = visible(main)!!.requireView().findViewById<WebView>(R.id.webView)
        assertTrue(AppHost.waitFor { shadowOf(tickerWeb).lastLoadedUrl != null })
        // The ticker tab opens its page at the event the link carried.
        assertEquals("${base()}/pages/ticker.html?event=4711", shadowOf(tickerWeb).lastLoadedUrl)
        val nav = main.findViewById<BottomNavigationView>(R.id.bottomNavigationView)
        assertTrue(nav.menu.findItem(R.id.nav_ticker).isChecked)
        assertFalse(visible(main) is StartFragment)
    }
}
