/*
 * Loads one list or object from each data repository in the app's Kodein container, through the
 * same Strategy and Call mechanism the app uses, and compares one field per repository with the
 * content the server replacement serves. load() attaches a call handler that records the first
 * response that is not Loading, launches the strategy, polls with AppHost.waitFor until that
 * response has arrived, and then requires a Success that carries data.
 */
package at.torvaria.landsalzburgapp

import at.torvaria.landsalzburgapp.repository.AppConfigRepository
import at.torvaria.landsalzburgapp.repository.DistrictMessageRepository
import at.torvaria.landsalzburgapp.repository.FamilypassRepository
import at.torvaria.landsalzburgapp.repository.RoadWebcamRepository
import at.torvaria.landsalzburgapp.repository.ServiceContentRepository
import at.torvaria.landsalzburgapp.repository.ServiceMessageRepository
import at.torvaria.landsalzburgapp.repository.VideoRepository
import at.torvaria.library.storehouse.ResponseListener
import at.torvaria.library.storehouse.call.Call
import at.torvaria.library.storehouse.strategy.Strategy
import com.github.salomonbrys.kodein.KodeinAware
import com.github.salomonbrys.kodein.instance
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RepositoriesTest {

    /** Runs [strategy] as the app does and returns the data of its successful response. */
    private fun <T> load(strategy: Strategy<T>): T {
        // Set only by the call handler; it stays null for as long as only Loading responses have
        // come in.
        var result: ResponseListener<T>? = null
        // Loading is skipped, so result only ever holds a final outcome, either Success or a
        // failure.
        strategy.setCallHandler(Call.build<T> { if (it !is ResponseListener.Loading) result = it }).launchExecute(null)
        assertTrue(AppHost.waitFor { result != null })
        // The message prints the response, so a failed load reports what came back instead of a
        // bare false.
        assertTrue("${result!!.response}", result is ResponseListener.Success)
        // data!! also fails the test when a Success arrives without data.
        return result!!.response.data!!
    }

    @Test
    fun eachRepositoryLoadsItsContentFromTheServerReplacement() {
        // The value is discarded; this only accesses AppHost.server, before any repository is
        // asked for data.
        AppHost.server
        // The cast to KodeinAware means the repositories come from the same container the running
        // app uses.
        val kodein = (RuntimeEnvironment.getApplication() as KodeinAware).kodein
        val familypass = kodein.instance<FamilypassRepository>()
        // one value of each kind, as written in stubs/server/data
        val loaded = listOf(
            load(kodein.instance<ServiceMessageRepository>().getServiceMessages())[0].title,
            load(kodein.instance<DistrictMessageRepository>().getDistrictMessages())[1].items[0].title,
            load(kodein.instance<ServiceContentRepository>().getServiceContent())[2].title,
            load(kodein.instance<AppConfigRepository>().getAppConfig()).imprintUrl!!.substringAfterLast('/'),
            load(kodein.instance<VideoRepository>().getTopVideos())[1].title,
            load(kodein.instance<RoadWebcamRepository>().getWebcams())[1].place,
            load(familypass.getFamilypassNews())[1].title,
            load(familypass.getFamilypassPartners())[1].kunde,
            load(familypass.getFamilypassParentLetters())[0].title,
            load(familypass.getFamilypassVouchers())[0].title
        )
        // The entries match the list above in order. For example, the fourth is only the file name
        // after the last '/' of imprintUrl, so it does not depend on the server's host or port.
        assertEquals(listOf("Straßensperre B159 bei Golling", "Hochwasserschutz Seekirchen fertig", "Landesmagazin",
            "impressum.html", "Wintersport im Pinzgau", "Zell am See", "Neue Partnerbetriebe", "Haus der Natur",
            "Elternbrief 1", "15% Rabatt auf Brotwaren"), loaded)
    }
}
