/*
 * Starts the app through AppHost, checks that the launched activity is MainActivity, then waits
 * until the start page shows a service message text served by the test server.
 */
package at.torvaria.landsalzburgapp

import at.torvaria.landsalzburgapp.viewcontroller.main.MainActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun launcherOpensMainActivityWithTheStartPageFromTheServer() {
        val main = AppHost.launch()
        assertTrue(main is MainActivity)
        val root = main.window.decorView
        // the first service message of the replacement's data folder
        assertTrue(AppHost.waitFor { "Straßensperre B159 bei Golling" in AppHost.texts(root) })
    }
}
