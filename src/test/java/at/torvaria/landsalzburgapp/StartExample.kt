/*
 * Launches the app through AppHost and waits until the start page no longer shows its loading
 * indicator. It then draws the decor view into a bitmap twice and writes the result as a PNG.
 * GraphicsMode NATIVE makes Canvas drawing produce real pixels, and the qualifiers fix the screen
 * size and density of the screenshot.
 */
package at.torvaria.landsalzburgapp

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * Runs the app with Robolectric as its host: the server replacement, the launcher intent, LaunchActivity on to
 * MainActivity and its start page. Prints the texts on the screen and saves a screenshot to target/start-screen.png.
 * Not part of the normal test run (its name matches none of surefire's default includes); run it with
 *   mvn -B test -Dtest=StartExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class StartExample {

    @Test
    fun start() {
        val main = AppHost.launch()
        val root = main.window.decorView
        // the start page has loaded when its loading indicator is gone; then a moment for its images
        val indicator = main.findViewById<View>(R.id.activityIndicator)
        AppHost.waitFor { !indicator.findViewById<View>(R.id.progressBar_loading).isShown }
        // The condition is never true, so waitFor simply lets 3000 ms pass for the images to
        // arrive.
        AppHost.waitFor(3000) { false }

        println("Texts on the screen of ${main.javaClass.simpleName}:")
        AppHost.texts(root).forEach { println("  $it") }

        // Sized from the root view, so the screenshot has the screen's pixel size under the
        // configured qualifiers.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        // Fresco fades an image in from the first frame that draws it; the looper's clock, which moves only
        // when told, then goes on a second so that the second frame shows the images whole
        root.draw(Canvas(bitmap))
        // The first draw starts the fades; without this second of looper time, the second draw
        // would show them still partly transparent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        root.draw(Canvas(bitmap))
        // A relative path, resolved against the working directory of the test run.
        val png = File("target/start-screen.png")
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${png.absolutePath}")
    }
}
