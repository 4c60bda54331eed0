package at.torvaria.landsalzburgapp

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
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
        StubServer.start(Uri.parse(baseUrl).port, dataDir)
    }

    /** A fresh copy of stubs/server/data, which tests may change: the server serves from it. */
    val dataDir: Path by lazy {
        val source = Paths.get("stubs/server/data")
        val copy = Paths.get("target/stub-data")
        if (Files.exists(copy)) Files.walk(copy).sorted(Comparator.reverseOrder()).forEach { Files.delete(it) }
        Files.walk(source).forEach { Files.copy(it, copy.resolve(source.relativize(it).toString())) }
        copy
    }

    /** Starts the app as its launcher icon does and follows LaunchActivity to the activity it opens. */
    fun launch(): Activity {
        server
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClass(RuntimeEnvironment.getApplication(), LaunchActivity::class.java)
        Robolectric.buildActivity(LaunchActivity::class.java, launcher).setup()
        return startNext()!!
    }

    /** Starts the activity that the app asked for last, as the system would; null when none. */
    fun startNext(): Activity? {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        var intent = app.nextStartedActivity ?: return null
        // intents the system answers itself (a permission request) name no class of the app's
        while (intent.component == null) intent = app.nextStartedActivity ?: return null
        val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        val controller: ActivityController<out Activity> = Robolectric.buildActivity(cls, intent)
        return controller.setup().get()
    }

    /** Runs the main looper and lets background threads work until [done] holds or the time is up. */
    fun waitFor(timeoutMs: Long = 120000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return true
            Thread.sleep(20)
        }
        return false
    }

    /** Every text shown on the screen below [view]. */
    fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
