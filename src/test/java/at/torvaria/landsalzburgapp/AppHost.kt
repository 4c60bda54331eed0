/*
 * Plays the device around the app under Robolectric. Lazy properties start the stub server once,
 * on the port from the app's base URL, over a fresh copy of the stub data. launch opens the app
 * and returns the first activity it starts. startNext, waitFor and texts let tests follow activity
 * starts, drive the main looper while background threads work, and read the visible text of a view
 * tree.
 */
package at.torvaria.landsalzburgapp

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.bitmaps.SimpleBitmapReleaser
import com.facebook.imagepipeline.core.ImagePipelineConfig
import com.facebook.imagepipeline.core.MemoryChunkType
import com.facebook.imagepipeline.image.CloseableStaticBitmap
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubserver.StubServer
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.Paths

/**
 * The host's part in tests, as a phone would do it: the server replacements on this machine, the launcher
 * intent, the activities that the app starts, and time for its background work.
 */
object AppHost {

    /** The server replacements, on the port that the app's base URLs name. */
    val server: StubServer by lazy {
        val baseUrl = RuntimeEnvironment.getApplication().getString(R.string.ls_serviceMessage_baseUrl)
        // Reading dataDir here makes the data copy before the server starts serving from it.
        StubServer.start(Uri.parse(baseUrl).port, dataDir)
    }

    /** A fresh copy of stubs/server/data, which tests may change: the server serves from it. */
    val dataDir: Path by lazy {
        val source = Paths.get("stubs/server/data")
        val copy = Paths.get("target/stub-data")
        // Sorted in reverse, the deepest paths come first, so each directory is already empty when
        // Files.delete reaches it; a copy left by an earlier run is removed this way.
        if (Files.exists(copy)) Files.walk(copy).sorted(Comparator.reverseOrder()).forEach { Files.delete(it) }
        // Files.walk yields each directory before its contents, so every directory exists before
        // its files are copied in. The first entry is the source root, which resolves to copy
        // itself and creates it.
        Files.walk(source).forEach { Files.copy(it, copy.resolve(source.relativize(it).toString())) }
        copy
    }

    /** Starts the app as its launcher icon does and follows LaunchActivity to the activity it opens. */
    fun launch(): Activity {
        // Read only for its side effect: the server is running before the app makes its first
        // request.
        server
        javaOnlyFresco()
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClass(RuntimeEnvironment.getApplication(), LaunchActivity::class.java)
        // setup takes LaunchActivity through create, start and resume; the activity it starts is
        // only recorded, and startNext opens it.
        Robolectric.buildActivity(LaunchActivity::class.java, launcher).setup()
        return startNext()!!
    }

    /**
     * Fresco as the app starts it wants its native libraries, which this host lacks: its fetches then
     * never finish. The host's part, as for a device without them: the same pipeline on Java memory,
     * and images decoded by BitmapFactory straight (this host's BitmapFactory does not fill the
     * pooled bitmaps that Fresco's own decoder hands it).
     */
    private fun javaOnlyFresco() {
        val app = RuntimeEnvironment.getApplication()
        // Shut down first, so that the Java-only configuration below replaces the setup the app
        // made at start.
        Fresco.shutDown()
        Fresco.initialize(app, ImagePipelineConfig.newBuilder(app)
            .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
            .setImageDecoder { encoded, _, quality, _ ->
                CloseableStaticBitmap(BitmapFactory.decodeStream(encoded.inputStream),
                    SimpleBitmapReleaser.getInstance(), quality, encoded.rotationAngle)
            }
            .experiment().setNativeCodeDisabled(true)
            .build())
    }

    /** Starts the activity that the app asked for last, as the system would; null when none. */
    fun startNext(): Activity? {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        var intent = app.nextStartedActivity ?: return null
        // intents the system answers itself (a permission request) name no class of the app's
        while (intent.component == null) intent = app.nextStartedActivity ?: return null
        val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        val controller: ActivityController<out Activity> = Robolectric.buildActivity(cls, intent)
        // setup drives the activity to resumed, so the load it starts in onCreate is under way
        // when the test gets it.
        return controller.setup().get()
    }

    /** Runs the main looper and lets background threads work until [done] holds or the time is up. */
    fun waitFor(timeoutMs: Long = 120000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            // Idling the main looper runs the work posted to the main thread, such as strategy
            // deliveries, before done is checked.
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return true
            // With the default timeout this allows up to about 6000 rounds of 20 ms.
            Thread.sleep(20)
        }
        return false
    }

    /** Every text shown on the screen below [view]. */
    fun texts(view: View): List<String> = when {
        // A hidden view adds nothing for itself or its children, and blank texts are dropped, so
        // the result lists readable strings in depth-first order.
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
