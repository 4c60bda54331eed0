/*
 * Drives the app's webcam screens under Robolectric against files in the server replacement's data
 * directory. It covers the list opened from the start page's Webcams tile, its favourites-first
 * order and search, the copy kept when the server has no list, and the detail screen with its
 * refreshed image, favourite star and full-screen view. Tests that change webcams.json or cam2.png
 * read the bytes first and write them back in finally, so later tests see the original data even
 * after a failed assertion. Favourites are read directly from the default SharedPreferences under
 * the key favouriteCams.
 */
package at.torvaria.landsalzburgapp

import android.app.Activity
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import at.torvaria.landsalzburgapp.view.start.ServiceTileView
import at.torvaria.landsalzburgapp.view.webcam.MjpegDraweeView
import at.torvaria.landsalzburgapp.viewcontroller.webcam.RoadWebcamActivity
import at.torvaria.landsalzburgapp.viewcontroller.webcam.RoadWebcamDetailActivity
import java.awt.image.BufferedImage
import java.nio.file.Files
import java.nio.file.Paths
import javax.imageio.ImageIO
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

@RunWith(RobolectricTestRunner::class)
class RoadWebcamTest {

    /**
     * Served to the app as its webcam list; deleting it leaves the server with no list to give.
     */
    private val webcamsFile = AppHost.dataDir.resolve("webcam/webcams.json")
    /**
     * Served as the Zell am See webcam image. The tests first expect a width of 32, then overwrite
     * it with a 64-pixel-wide picture to detect a refresh.
     */
    private val zellImage = AppHost.dataDir.resolve("webcam/images/cam2.png")

    /**
     * Returns an empty set when the key is absent, because setOf() is passed as the default.
     */
    private fun favourites(): Set<String> =
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
            .getStringSet("favouriteCams", setOf())!!

    /** Launches the app and taps the start page's webcams tile. */
    private fun openWebcams(): Activity {
        val main = AppHost.launch()
        // The tile may only appear once the start page has loaded, so the tree is searched again
        // until one tile shows the text.
        assertTrue(AppHost.waitFor { tiles(main.window.decorView).any { "Webcams" in AppHost.texts(it) } })
        tiles(main.window.decorView).first { "Webcams" in AppHost.texts(it) }.performClick()
        // The activity that the tile's click started must be the webcam list.
        val webcams = AppHost.startNext()!!
        assertTrue(webcams is RoadWebcamActivity)
        return webcams
    }

    /**
     * Walks the view tree depth first and collects every ServiceTileView; the children of a tile
     * are not searched.
     */
    private fun tiles(view: View): List<View> = when (view) {
        is ServiceTileView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { tiles(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun rows(activity: Activity): List<View> {
        val recycler = activity.findViewById<RecyclerView>(R.id.recyclerView)
        // Measuring and laying out at a fixed 1080 x 1920 px makes the RecyclerView create rows
        // for the items that fit. Only those children are returned, so a list longer than the area
        // would be cut off.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        recycler.layout(0, 0, 1080, 1920)
        return (0 until recycler.childCount).map { recycler.getChildAt(it) }
    }

    /** The first line of each listed webcam, top to bottom. */
    private fun listed(activity: Activity): List<String> = rows(activity).map { AppHost.texts(it).first() }

    @Test
    fun webcamsDeepLinkListsTheWebcamsFavouritesFirstAndSearchesByPlace() {
        // commit() writes synchronously, so the favourite is stored before the list screen reads
        // it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putStringSet("favouriteCams", setOf("cam-b311-zell")).commit()
        val webcams = openWebcams()
        assertTrue(AppHost.waitFor { listed(webcams).size == 2 })
        // The favourite cam-b311-zell is the Pinzgauer Straße row, so it comes before
        // Tauernautobahn.
        assertEquals(listOf("Pinzgauer Straße", "Tauernautobahn"), listed(webcams))

        // The query is matched against the place and not the listed first line: "golling" keeps
        // only the Tauernautobahn row.
        webcams.findViewById<SearchView>(R.id.searchView).setQuery("golling", false)
        assertTrue(AppHost.waitFor { listed(webcams) == listOf("Tauernautobahn") })
    }

    @Test
    fun webcamListIsKeptForWhenTheServerHasNone() {
        val saved = Files.readAllBytes(webcamsFile)
        try {
            val first = openWebcams()
            assertTrue(AppHost.waitFor { listed(first).size == 2 })
            // The file is deleted only after the first screen has shown its two rows, so the list
            // was already stored before the server stops offering one.
            Files.delete(webcamsFile)
            first.finish()

            // opened again while the server has none: the list stored in Room is shown
            val again = Robolectric.buildActivity(RoadWebcamActivity::class.java).setup().get()
            assertTrue(AppHost.waitFor { listed(again).size == 2 })
        } finally {
            Files.write(webcamsFile, saved)
        }
    }

    @Test
    fun webcamDetailShowsTheLiveImageTogglesTheFavouriteAndOpensFullScreen() {
        val saved = Files.readAllBytes(zellImage)
        try {
            val webcams = openWebcams()
            assertTrue(AppHost.waitFor { listed(webcams).size == 2 })
            rows(webcams).first { "Pinzgauer Straße" in AppHost.texts(it) }.performClick()
            val detail = AppHost.startNext()!!
            assertTrue(detail is RoadWebcamDetailActivity)
            assertTrue("B311" in AppHost.texts(detail.window.decorView))
            assertTrue("Zell am See" in AppHost.texts(detail.window.decorView))

            // the image from the server, fetched anew every 5 s: a new picture shows up
            val image = detail.findViewById<MjpegDraweeView>(R.id.mjpegview_webcam)
            // 32 is the width of the stored cam2.png; imageWidth returns -1 while no bitmap is
            // shown.
            assertTrue(AppHost.waitFor { imageWidth(image) == 32 })
            ImageIO.write(BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", zellImage.toFile())
            // 12 s gives the 5 s refresh at least two chances to show the new 64 x 48 picture.
            assertTrue(AppHost.waitFor(12000) { imageWidth(image) == 64 })

            // the star makes it a favourite, kept for the next start of the screen
            star(detail)
            assertEquals(setOf("cam-b311-zell"), favourites())
            // Built from the same intent as a fresh instance, so the solid star can only come from
            // the stored favourite.
            val reopened = Robolectric.buildActivity(RoadWebcamDetailActivity::class.java, detail.intent).setup().get()
            AppHost.waitFor { toolbarStar(reopened) != null }
            assertEquals(R.drawable.ic_star_solid, shadowOf(toolbarStar(reopened)!!.icon).createdFromResId)
            // A second tap, on the reopened screen, removes the favourite again.
            star(reopened)
            assertFalse("cam-b311-zell" in favourites())

            // a tap on the image opens it full screen
            image.performClick()
            AppHost.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
            assertTrue(ShadowDialog.getLatestDialog().isShowing)
        } finally {
            Files.write(zellImage, saved)
        }
    }

    @Test
    fun webcamImageIsFetchedAgainAfterTheAppReturnsFromTheBackground() {
        val saved = Files.readAllBytes(zellImage)
        try {
            val webcams = openWebcams()
            assertTrue(AppHost.waitFor { listed(webcams).size == 2 })
            rows(webcams).first { "Pinzgauer Straße" in AppHost.texts(it) }.performClick()
            // The intent is taken directly instead of through AppHost.startNext, so the test holds
            // the ActivityController and can drive the lifecycle itself.
            val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            val controller = Robolectric.buildActivity(RoadWebcamDetailActivity::class.java, intent).setup()
            val image = controller.get().findViewById<MjpegDraweeView>(R.id.mjpegview_webcam)
            assertTrue(AppHost.waitFor { imageWidth(image) == 32 })

            // Pause and stop, then restart, start and resume, act like the app going to the
            // background and back. The new image is written only after the return, so seeing 64 px
            // proves that fetching resumed.
            controller.pause().stop()
            controller.restart().start().resume()
            ImageIO.write(BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", zellImage.toFile())
            assertTrue(AppHost.waitFor(12000) { imageWidth(image) == 64 })
        } finally {
            Files.write(zellImage, saved)
        }
    }

    /**
     * -1 means there is no BitmapDrawable yet, a width that no real image has.
     */
    private fun imageWidth(view: MjpegDraweeView): Int =
        (view.drawable as? BitmapDrawable)?.bitmap?.width ?: -1

    /**
     * Null until the toolbar menu has been inflated.
     */
    private fun toolbarStar(activity: Activity) =
        activity.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.action_favourite)

    private fun star(activity: Activity) {
        // Waits for the menu item, then triggers the favourite action the way a tap on it would.
        AppHost.waitFor { toolbarStar(activity) != null }
        activity.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.action_favourite, 0)
    }
}
