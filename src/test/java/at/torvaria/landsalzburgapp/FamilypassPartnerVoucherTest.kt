/*
 * These tests drive the family pass screens end to end under Robolectric: each one scans a pass
 * token on the start page, opens an entry of the pass menu, and checks partner search, filters,
 * favourites and map markers, the partner detail page, the voucher lists and redeeming. The
 * helpers build on each other: passScreen feeds menu, which returns the partner or voucher screen,
 * and rows lays a RecyclerView out so its children exist before texts are read. Tests that rewrite
 * the server's data files under AppHost.dataDir restore the saved bytes in a finally block, even
 * when an assertion fails. State carried between steps lives in the app's list of started
 * activities, the latest dialog and the default shared preferences.
 */
package at.torvaria.landsalzburgapp

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.CheckBox
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.test.platform.app.InstrumentationRegistry
import at.torvaria.landsalzburgapp.controller.ScannerActivity
import at.torvaria.landsalzburgapp.view.familienpass.FamilypassMapView
import at.torvaria.landsalzburgapp.viewcontroller.familienpass.FamilypassActivity
import at.torvaria.landsalzburgapp.viewcontroller.familienpass.partner.FamilypassPartnerActivity
import at.torvaria.landsalzburgapp.viewcontroller.familienpass.partner.FamilypassPartnerDetailActivity
import at.torvaria.landsalzburgapp.viewcontroller.familienpass.voucher.FamilypassVoucherActivity
import com.google.gson.JsonParser
import com.google.zxing.client.android.Intents
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.maplibre.android.geometry.LatLng
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import java.nio.file.Files
import java.nio.file.Paths
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
class FamilypassPartnerVoucherTest {

    /**
     * A getter, so every use asks Robolectric for the current application instead of keeping one
     * from when the instance was built.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * The three partners' names, in the order the unfiltered partner list shows them;
     * partnersScreen waits for exactly this order.
     */
    private val bakery = "Bäckerei Sonnleitner"
    private val museum = "Haus der Natur"
    private val pool = "Erlebnisbad Zell am See"

    /** Start page → family pass → scan [token]; the family pass screen once the pass is shown. */
    private fun passScreen(token: String): FamilypassActivity {
        val main = AppHost.launch()
        // The button may not be in the view tree right after launch, so the test waits for it
        // before clicking.
        assertTrue(AppHost.waitFor { main.findViewById<View>(R.id.familypassButton) != null })
        main.findViewById<View>(R.id.familypassButton).performClick()
        val pass = AppHost.startNext() as FamilypassActivity
        pass.findViewById<View>(R.id.addFamilypassButton).performClick()
        // The add button opens a dialog whose scan button asks for the scanner activity's result.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.buttonScannow).performClick()
        // The scanner never runs: the test checks that the request goes to ScannerActivity, then
        // answers it with RESULT_OK and the token as the scan result, as if the code had been
        // scanned.
        val request = shadowOf(pass).nextStartedActivityForResult
        assertEquals(ScannerActivity::class.java.name, request.intent.component!!.className)
        shadowOf(pass).receiveResult(request.intent, Activity.RESULT_OK, Intent().putExtra(Intents.Scan.RESULT, token))
        // The menu button is shown only once the pass is displayed, so this wait covers the
        // loading of the pass.
        assertTrue(AppHost.waitFor { pass.findViewById<View>(R.id.menuButton).isShown })
        // Closes whatever dialog is latest; the safe call allows for there being none.
        ShadowDialog.getLatestDialog()?.dismiss()
        // the scanner's start is still on the list of started activities
        while (shadowOf(app).nextStartedActivity != null) continue
        // The list of started activities is now empty, so a caller's next look at it sees only
        // what its own clicks start.
        return pass
    }

    /** The family pass menu's entry [title] (menu button, then the row); the activity it starts. */
    private fun menu(pass: Activity, title: String): Activity {
        pass.findViewById<View>(R.id.menuButton).performClick()
        // Looking inside familypassMenu limits the search to the menu's own list.
        val list = pass.findViewById<View>(R.id.familypassMenu).findViewById<RecyclerView>(R.id.recyclerView)
        // first throws when no row holds the title, which fails the test.
        rows(list).first { title in AppHost.texts(it) }.performClick()
        return AppHost.startNext()!!
    }

    /** The rows of [recycler], laid out at full height. */
    private fun rows(recycler: RecyclerView): List<View> {
        // The width is fixed and the height is left unspecified, so the measured height covers the
        // content and layout creates a child for every row, not only those that would fit on a
        // screen. Without this a recycler that was never laid out has no children.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        recycler.layout(0, 0, 1080, recycler.measuredHeight)
        return (0 until recycler.childCount).map { recycler.getChildAt(it) }
    }

    /**
     * The partner screen's list. Its row 0 is the header with search, filters, the count and the
     * map; partner rows follow.
     */
    private fun partnerList(activity: Activity) = activity.findViewById<RecyclerView>(R.id.recycler_view)

    /** The partner list's header (filters, count, map), row 0. */
    private fun header(activity: Activity) = rows(partnerList(activity)).first()

    /** The names in the partner rows, in order. */
    private fun partnerNames(activity: Activity): List<String> =
        rows(partnerList(activity)).drop(1).map { it.findViewById<android.widget.TextView>(R.id.tv_title).text.toString() }

    /**
     * Without an argument, each call scans TESTPASS-1 anew. Passing an open pass screen reopens
     * the list from it, which the favourites check uses to see what a fresh screen shows.
     */
    private fun partnersScreen(pass: Activity = passScreen("TESTPASS-1")): FamilypassPartnerActivity {
        val partners = menu(pass, app.getString(R.string.advantagePartner)) as FamilypassPartnerActivity
        assertTrue(AppHost.waitFor { partnerNames(partners) == listOf(bakery, museum, pool) })
        return partners
    }

    /** The partner numbers (KNr) that [mapView] draws at the given partners' positions. */
    private fun drawnPartners(mapView: FamilypassMapView, vararg at: LatLng): Set<Int> {
        // The set is filled inside getMapAsync's callback; while the map is not ready the call
        // returns an empty set, so callers retry it through waitFor. Only features of the layer
        // "clustered-marker-unclustered-points" under each projected position are read.
        val found = mutableSetOf<Int>()
        mapView.getMapAsync { map ->
            at.forEach { position ->
                map.queryRenderedFeatures(map.projection.toScreenLocation(position), "clustered-marker-unclustered-points")
                    .forEach { found.add(it.getNumberProperty("KNr").toInt()) }
            }
        }
        return found
    }

    /** A tap on [mapView] at [position]. */
    private fun tap(mapView: FamilypassMapView, position: LatLng) {
        // point is set in the map callback; the !! below fails the test if the map was not ready
        // yet.
        var point: android.graphics.PointF? = null
        mapView.getMapAsync { point = it.projection.toScreenLocation(position) }
        val now = SystemClock.uptimeMillis()
        // Down, then up 50 ms later at the same screen point: a short tap.
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, point!!.x, point!!.y, 0))
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, point!!.x, point!!.y, 0))
    }

    /** Picks the entry [label] in a multiple-choice field's dialog and confirms it. */
    private fun choose(field: View, label: String) {
        field.performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val list = dialog.listView
        // Index of the first adapter item whose text equals label; first throws if the dialog has
        // no such entry.
        val index = (0 until list.adapter.count).first { list.adapter.getItem(it).toString() == label }
        // A click on that item checks it; the positive button then applies the choice to the
        // field.
        list.performItemClick(null, index, index.toLong())
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
    }

    /**
     * True once the latest dialog exists, is showing and has text among its window's texts; before
     * any dialog appears, d is null.
     */
    private fun dialogShows(text: String) = AppHost.waitFor {
        val d: Dialog? = ShadowDialog.getLatestDialog()
        d != null && d.isShowing && text in AppHost.texts(d.window!!.decorView)
    }

    /**
     * The partners' map positions. drawnPartners and tap project them to screen points on
     * whichever map they get.
     */
    private val bakeryAt = LatLng(47.7998, 13.0434)
    private val museumAt = LatLng(47.7976, 13.0469)
    private val poolAt = LatLng(47.3242, 12.7956)

    /**
     * The server's voucher data. The validity test rewrites it and writes the saved bytes back
     * afterwards.
     */
    private val vouchersFile = AppHost.dataDir.resolve("familypass/vouchers.json")

    // Job 1
    @Test
    fun partnersAreSearchedFilteredKeptAsFavouritesAndDrawnOnTheMap() {
        val pass = passScreen("TESTPASS-1")
        val partners = partnersScreen(pass)
        // A lambda, so each call reads the header again after a filter changes; it takes the first
        // text ending in " Partner", e.g. "3 Partner".
        val count = { AppHost.texts(header(partners)).first { it.endsWith(" Partner") } }
        assertEquals("3 Partner", count())
        val map = header(partners).findViewById<FamilypassMapView>(R.id.familypassMapView)
        // With no filter, each of the three positions shows its partner's marker.
        assertTrue(AppHost.waitFor { drawnPartners(map, bakeryAt, museumAt, poolAt) == setOf(1001, 1002, 1003) })

        // search: every term must match
        header(partners).findViewById<SearchView>(R.id.search_view).setQuery("salzburg brot", true)
        // "salzburg brot" leaves only the bakery: the museum, which "salzburg" alone keeps (see
        // the next test), lacks the second term.
        assertTrue(AppHost.waitFor { partnerNames(partners) == listOf(bakery) })
        assertEquals("1 Partner", count())
        // The map follows the search: only the bakery's marker is left.
        assertEquals(setOf(1001), drawnPartners(map, bakeryAt, museumAt, poolAt))
        header(partners).findViewById<View>(R.id.btn_clear_filter).performClick()
        assertTrue(AppHost.waitFor { partnerNames(partners).size == 3 })

        // district, then category
        header(partners).findViewById<View>(R.id.btn_toggle_filter).performClick()
        // The filter panel is opened first; "Pinzgau" plus the search button leaves only the pool.
        choose(header(partners).findViewById(R.id.districtSelection), "Pinzgau")
        header(partners).findViewById<View>(R.id.button_search).performClick()
        assertTrue(AppHost.waitFor { partnerNames(partners) == listOf(pool) })
        // Cleared before the category is chosen, so the district does not combine with it.
        header(partners).findViewById<View>(R.id.btn_clear_filter).performClick()
        choose(header(partners).findViewById(R.id.themeSelection), "Forschen und Entdecken")
        header(partners).findViewById<View>(R.id.button_search).performClick()
        assertTrue(AppHost.waitFor { partnerNames(partners) == listOf(museum) })
        header(partners).findViewById<View>(R.id.btn_clear_filter).performClick()
        assertTrue(AppHost.waitFor { partnerNames(partners).size == 3 })

        // a favourite is kept and is what "only favourites" shows, also on the screen opened anew
        rows(partnerList(partners)).first { museum in AppHost.texts(it) }.findViewById<View>(R.id.imageView_favorite).performClick()
        // Favourites are kept in the default shared preferences as a set of partner numbers as
        // strings; the museum's "1002" matches its KNr on the map.
        assertEquals(setOf("1002"), android.preference.PreferenceManager.getDefaultSharedPreferences(app).getStringSet("favouritePartners", null))
        // A new partner screen from the same pass screen, so the favourite must come from what was
        // stored, not from the first screen's state.
        val again = partnersScreen(pass)
        header(again).findViewById<View>(R.id.btn_toggle_filter).performClick()
        // The favourites box sits in the filter panel opened just above; ticking it leaves the
        // museum and the count reads "1 Partner".
        header(again).findViewById<CheckBox>(R.id.switch_favourites).performClick()
        assertTrue(AppHost.waitFor { partnerNames(again) == listOf(museum) })
        assertEquals("1 Partner", AppHost.texts(header(again)).first { it.endsWith(" Partner") })
    }

    /**
     * After a search for "salzburg" lists the bakery and the museum, the server's partners file is
     * cut down to its first feature and a pull reloads the list. The search must still apply to
     * the new data, leaving the bakery alone.
     */
    @Test
    fun aFilteredListLoadedAgainShowsWhatTheServerListsNow() {
        val partners = partnersScreen()
        header(partners).findViewById<SearchView>(R.id.search_view).setQuery("salzburg", true)
        assertTrue(AppHost.waitFor { partnerNames(partners) == listOf(bakery, museum) })
        // the server now lists the bakery alone; a pull loads the list again under the search
        val partnersFile = AppHost.dataDir.resolve("familypass/partners.json")
        // The original bytes, written back in the finally block whatever happens.
        val saved = Files.readAllBytes(partnersFile)
        try {
            val json = JsonParser.parseString(String(saved)).asJsonObject
            // Removes index 1 while more than one feature is left; with three features that takes
            // two removals and keeps only features[0].
            json.getAsJsonArray("features").apply { while (size() > 1) remove(1) }
            Files.write(partnersFile, json.toString().toByteArray())
            val swipe = partners.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh)
            swipe.isRefreshing = true
            // SwipeRefreshLayout calls its listener only on a real drag, so the test sets the
            // refreshing state and calls the private mListener through reflection, as a pull
            // would.
            ReflectionHelpers.getField<SwipeRefreshLayout.OnRefreshListener>(swipe, "mListener").onRefresh()
            // The screen clears the refreshing state when its reload is done; only then is the
            // list compared.
            assertTrue(AppHost.waitFor { !swipe.isRefreshing })
            assertEquals(listOf(bakery), partnerNames(partners))
        } finally {
            Files.write(partnersFile, saved)
        }
    }

    // Job 2
    @Test
    fun aMapPointOpensThePartnerWithItsLinksMiniMapAndOpenVouchers() {
        // A tap on the museum's marker opens its detail page. The test checks the name, category,
        // two-line address and only this partner's voucher on that page, its marker on the mini
        // map, and the intent each contact button starts.
        val partners = partnersScreen()
        // Searching first leaves only the museum's marker at museumAt, so the tap cannot hit
        // another partner.
        header(partners).findViewById<SearchView>(R.id.search_view).setQuery("museum", true)
        assertTrue(AppHost.waitFor { partnerNames(partners) == listOf(museum) })
        tap(header(partners).findViewById(R.id.familypassMapView), museumAt)
        // Its result is not asserted; the cast on the next line fails if the tap started nothing.
        AppHost.waitFor { shadowOf(app).peekNextStartedActivity() != null }
        val detail = AppHost.startNext() as FamilypassPartnerDetailActivity

        val root = detail.window.decorView
        assertTrue(AppHost.waitFor { "Freier Eintritt für ein Kind" in AppHost.texts(root) })
        assertTrue(AppHost.texts(root).containsAll(listOf(museum, "Forschen und Entdecken", "Museumsplatz 5\n5020 Salzburg")))
        // only this partner's vouchers
        assertFalse("15% Rabatt auf Brotwaren" in AppHost.texts(root))
        // The detail page's own map draws this partner's marker at its position.
        assertEquals(setOf(1002), drawnPartners(detail.findViewById(R.id.map_view), museumAt))

        // Clicks the button and takes the next started intent; each call uses up one entry of the
        // list.
        val started = { id: Int ->
            detail.findViewById<View>(id).performClick()
            shadowOf(app).nextStartedActivity
        }
        started(R.id.btn_phone).let { assertEquals(Intent.ACTION_DIAL, it.action); assertEquals("tel:+43 662 000002", it.dataString) }
        started(R.id.btn_email).let { assertEquals(Intent.ACTION_SENDTO, it.action); assertEquals("mailto:museum@example.org", it.dataString) }
        started(R.id.btn_website).let { assertEquals(Intent.ACTION_VIEW, it.action); assertEquals(AppHost.server.baseUrl() + "/pages/info.html", it.dataString) }
        started(R.id.btn_route).let {
            assertEquals("com.google.android.apps.maps", it.`package`)
            // The address "Museumsplatz 5\n5020 Salzburg" becomes "Museumsplatz 5, 5020 Salzburg"
            // and is URL-encoded: a space gives %20, a comma %2C.
            assertEquals("geo:0,0?q=Museumsplatz%205%2C%205020%20Salzburg", it.dataString)
        }
    }

    /** Grants the location permission and puts the device at [latitude], [longitude]. */
    private fun deviceAt(latitude: Double, longitude: Double) {
        // Both location permissions are granted and GPS is enabled before the fix is fed in.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val manager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(manager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            this.latitude = latitude
            this.longitude = longitude
            accuracy = 5f
            // Time fields are set to now so the simulated fix carries current timestamps.
            time = System.currentTimeMillis()
            elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        })
    }

    /**
     * drop(1) skips row 0, the header that holds the button to the redeemed vouchers.
     */
    private fun voucherRows(activity: Activity) = rows(activity.findViewById(R.id.recycler_view_vouchers)).drop(1)

    private fun voucherTitles(activity: Activity) =
        voucherRows(activity).map { it.findViewById<android.widget.TextView>(R.id.tvTitle).text.toString() }

    // Job 3
    @Test
    fun openVouchersShowTheirPartnersNearestFirstAndRedeemedOnesApart() {
        // beside the museum: its voucher comes first, though the list has it second
        deviceAt(47.7972, 13.0478)
        // Without a location, the test of redeeming sees the bakery first; here the device is
        // beside the museum and the museum's voucher leads.
        val vouchers = menu(passScreen("TESTPASS-1"), app.getString(R.string.vouchers))
        assertTrue(AppHost.waitFor { voucherTitles(vouchers) == listOf(museum, bakery) })
        val distances = voucherRows(vouchers).map { it.findViewById<android.widget.TextView>(R.id.tvDistance) }
        assertTrue(distances.all { it.isShown })
        // Each distance reads as digits, a space and "m", e.g. "120 m".
        assertTrue(distances.all { it.text.matches(Regex("\\d+ m")) })

        // The header's button opens the redeemed vouchers; this pass has none.
        rows(vouchers.findViewById(R.id.recycler_view_vouchers))[0].findViewById<View>(R.id.buttonRedeemedVouchers).performClick()
        val redeemed = AppHost.startNext() as FamilypassVoucherActivity
        assertTrue(AppHost.waitFor { app.getString(R.string.yourRedeemedVouchers) in AppHost.texts(redeemed.window.decorView) })
        assertTrue(voucherRows(redeemed).isEmpty())
    }

    /**
     * A location request is made while the voucher list loads. If the user refuses and the screen
     * is resumed, no second request may follow.
     */
    @Test
    fun aRefusedLocationIsAskedForOnceAndNotAgainWhenTheListComesBack() {
        val vouchers = menu(passScreen("TESTPASS-1"), app.getString(R.string.vouchers))
        // the list asks for the location once it has loaded; the screen starts its load from
        // onCreate and again from onResume, and both answers ask
        assertTrue(AppHost.waitFor { shadowOf(vouchers).lastRequestedPermission != null })
        // A condition that never holds, used only to let 1.5 s pass so that the load started from
        // onResume also answers before the request is read.
        AppHost.waitFor(1500) { false }
        // The request from both loads. It is compared below by identity, so any later request
        // would be a different object.
        val asked = shadowOf(vouchers).lastRequestedPermission
        assertTrue(Manifest.permission.ACCESS_FINE_LOCATION in asked.requestedPermissions)
        // the user says no; the permission dialog closes and the list is in front again
        val instrumentation = InstrumentationRegistry.getInstrumentation()
        // Pause, then resume, as when the system's permission dialog closes; the resume starts
        // another load.
        instrumentation.callActivityOnPause(vouchers)
        instrumentation.callActivityOnResume(vouchers)
        AppHost.waitFor(500) { false }
        // The very same request object: nothing new was asked.
        assertTrue(asked === shadowOf(vouchers).lastRequestedPermission)
    }

    // Job 4
    @Test
    fun aVoucherIsRedeemedOnceAfterConfirmationAndThenCountsAsUsed() {
        val vouchers = menu(passScreen("TESTPASS-2"), app.getString(R.string.vouchers))
        // TESTPASS-2 with no location: the bakery comes first.
        assertTrue(AppHost.waitFor { voucherTitles(vouchers) == listOf(bakery, museum) })
        // A row opens the detail panel inside the same screen.
        voucherRows(vouchers)[0].performClick()
        val panel = vouchers.findViewById<View>(R.id.fragment_voucher_detail_panel)
        assertTrue(AppHost.waitFor { "15% Rabatt auf Brotwaren" in AppHost.texts(panel) })
        val redeem = panel.findViewById<View>(R.id.ib_redeemVoucher)
        assertTrue(redeem.isEnabled)

        // the partner's page, opened from the voucher image before redeeming, still offers it
        panel.findViewById<View>(R.id.sdv_image).performClick()
        // The partner's page is kept open; at the end of the test it is used to try the same
        // voucher again.
        val partner = AppHost.startNext() as FamilypassPartnerDetailActivity
        val partnerVouchers = partner.findViewById<RecyclerView>(R.id.rv_vouchers)
        assertTrue(AppHost.waitFor { rows(partnerVouchers).drop(1).any { "15% Rabatt auf Brotwaren" in AppHost.texts(it) } })

        redeem.performClick()
        // Redeeming needs this confirmation in the dialog; without it the server records nothing.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.button_redeemGutschein).performClick()
        assertTrue(dialogShows(app.getString(R.string.redeemVoucherSuccess)))
        // Only redemptions with this pass number are kept, and they must be exactly one, given as
        // pass/voucher/partner.
        assertEquals(listOf("50067890/1/1001"), AppHost.server.redemptions().filter { it.passNr() == "50067890" }
            .map { "${it.passNr()}/${it.voucherId()}/${it.partnerId()}" })
        // The panel switches from the redeem part to the redeemed part.
        assertTrue(panel.findViewById<View>(R.id.ll_redeemedVoucher).isShown)
        assertFalse(panel.findViewById<View>(R.id.ll_redeemVoucher).isShown)

        // closing reloads: it has left the open list and is in the redeemed one
        panel.findViewById<View>(R.id.iv_close).performClick()
        // Closing the panel reloads the open list, which has lost the bakery.
        assertTrue(AppHost.waitFor { voucherTitles(vouchers) == listOf(museum) })
        rows(vouchers.findViewById(R.id.recycler_view_vouchers))[0].findViewById<View>(R.id.buttonRedeemedVouchers).performClick()
        val redeemed = AppHost.startNext() as FamilypassVoucherActivity
        assertTrue(AppHost.waitFor { voucherTitles(redeemed) == listOf(bakery) })
        voucherRows(redeemed)[0].performClick()
        val redeemedPanel = redeemed.findViewById<View>(R.id.fragment_voucher_detail_panel)
        assertTrue(AppHost.waitFor { redeemedPanel.findViewById<View>(R.id.ll_redeemedVoucher).isShown })

        // redeeming it again from the partner's page: "already used", and nothing new is kept
        rows(partnerVouchers).drop(1).first { "15% Rabatt auf Brotwaren" in AppHost.texts(it) }.performClick()
        val partnerPanel = partner.findViewById<View>(R.id.fragment_voucher_detail_panel)
        // The partner page was loaded before redeeming, so it still offers the voucher; the server
        // must refuse it.
        assertTrue(AppHost.waitFor { partnerPanel.findViewById<View>(R.id.ib_redeemVoucher).isEnabled })
        partnerPanel.findViewById<View>(R.id.ib_redeemVoucher).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.button_redeemGutschein).performClick()
        assertTrue(dialogShows(app.getString(R.string.redeemVoucherUsedError)))
        // The refused second try adds no redemption.
        assertEquals(1, AppHost.server.redemptions().count { it.passNr() == "50067890" })
    }

    // Job 4: the validity period, judged by the device's date, with the voucher's last day included
    @Test
    fun theRedeemButtonIsEnabledOnlyWithinTheValidityPeriod() {
        val saved = Files.readAllBytes(vouchersFile)
        try {
            // The device's date, the same one the app judges validity by.
            val today = LocalDate.now()
            // The voucher ending on 2028-12-31 now ends today and the one ending on 2028-05-31
            // ended yesterday. The bakery's voucher, valid through today, must be redeemable and
            // the museum's must not, so a voucher's last day still counts.
            Files.write(vouchersFile, String(saved, Charsets.UTF_8)
                .replace("\"validityPeriodTo\": \"2028-12-31\"", "\"validityPeriodTo\": \"$today\"")
                .replace("\"validityPeriodTo\": \"2028-05-31\"", "\"validityPeriodTo\": \"${today.minusDays(1)}\"")
                .toByteArray(Charsets.UTF_8))
            val vouchers = menu(passScreen("TESTPASS-1"), app.getString(R.string.vouchers))
            assertTrue(AppHost.waitFor { voucherTitles(vouchers) == listOf(bakery, museum) })
            val panel = vouchers.findViewById<View>(R.id.fragment_voucher_detail_panel)
            // Opens the row, waits until the panel shows title, and reports whether its redeem
            // button is enabled.
            val redeemable = { row: Int, title: String ->
                voucherRows(vouchers)[row].performClick()
                assertTrue(AppHost.waitFor { title in AppHost.texts(panel) })
                panel.findViewById<View>(R.id.ib_redeemVoucher).isEnabled
            }
            assertTrue(redeemable(0, "15% Rabatt auf Brotwaren"))
            assertFalse(redeemable(1, "Freier Eintritt für ein Kind"))
        } finally {
            Files.write(vouchersFile, saved)
        }
    }
}
