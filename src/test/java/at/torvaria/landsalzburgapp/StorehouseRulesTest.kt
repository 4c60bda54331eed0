/*
 * Checks how the repository's strategies choose between the local database and the network. The
 * load helper attaches a Call that keeps the first non-loading response and waits for it. Each
 * test seeds ConfigurationDao and CacheInfoDao so the local copy is fresh, stale or absent. It
 * then asserts which source answered and what was stored.
 */
package at.torvaria.landsalzburgapp

import androidx.fragment.app.FragmentActivity
import at.torvaria.baselibrary.databasemanager.CacheInfoDao
import at.torvaria.landsalzburgapp.dao.ConfigurationDao
import at.torvaria.landsalzburgapp.dao.ConfigurationDao.CacheInfoKey
import at.torvaria.landsalzburgapp.dao.model.familienpass.FamilypassNews
import at.torvaria.landsalzburgapp.dao.model.familienpass.FamilypassRedeemedVoucher
import at.torvaria.landsalzburgapp.dao.model.familienpass.FamilypassVoucher
import at.torvaria.landsalzburgapp.dao.model.familienpass.PassValid
import at.torvaria.landsalzburgapp.repository.FamilypassRepository
import at.torvaria.landsalzburgapp.viewcontroller.familienpass.voucher.FamilypassVoucherViewModel
import at.torvaria.landsalzburgapp.viewcontroller.familienpass.voucher.VoucherDisplayMode
import at.torvaria.library.storehouse.ResponseListener
import at.torvaria.library.storehouse.call.Call
import at.torvaria.library.storehouse.model.Response
import at.torvaria.library.storehouse.strategy.NetworkMode
import at.torvaria.library.storehouse.strategy.Strategy
import com.github.salomonbrys.kodein.KodeinAware
import com.github.salomonbrys.kodein.instance
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Date

/**
 * The storehouse strategies' rules, driven through the app's FamilypassRepository as its Kodein
 * module builds it, against the server replacement. Each test starts with an empty database.
 */
@RunWith(RobolectricTestRunner::class)
class StorehouseRulesTest {

    /**
     * These are getters rather than stored values, so every access resolves from the application
     * of the test that is running.
     */
    private val kodein get() = (RuntimeEnvironment.getApplication() as KodeinAware).kodein
    private val repository get() = kodein.instance<FamilypassRepository>()
    private val configDao get() = kodein.instance<ConfigurationDao>()
    private val cacheInfoDao get() = kodein.instance<CacheInfoDao>()

    @Before
    fun startServer() {
        // Only reads AppHost.server, so the server is in place before any test asks the repository
        // for data.
        AppHost.server
    }

    /** Runs [strategy] as the app does and returns its final response. */
    private fun <T> load(strategy: Strategy<T>): Response<T> {
        var result: Response<T>? = null
        // Loading updates are ignored and any other update sets result, so the wait below ends
        // once a real response has arrived.
        strategy.setCallHandler(Call.build<T> { if (it !is ResponseListener.Loading) result = it.response })
            .launchExecute(null)
        assertTrue(AppHost.waitFor { result != null })
        // Non-null here because the assertion above fails first if no response came.
        return result!!
    }

    @Test
    fun normalModeServesAFreshLocalCopyAndReplacesAStaleOneFromTheNetwork() {
        val local = FamilypassNews(9, "Lokale Nachricht", "", "", "", "2026-01-01", "2028-12-31")
        configDao.saveFamilypassNews(arrayListOf(local))
        // A cache date saved now makes the local copy fresh, so Normal mode answers from the
        // database without asking the server.
        cacheInfoDao.saveCacheInfo(CacheInfoKey.FAMILYPASS_NEWS)
        val fresh = load(repository.getFamilypassNews(NetworkMode.Normal()))
        assertTrue(fresh.isLocalCacheResponse())
        assertEquals("Lokale Nachricht", fresh.data!![0].title)

        // Back-dating the cache date by 2 * 3600_000 ms, which is two hours, makes the copy stale.
        // Normal mode then loads from the network and overwrites the stored news, as the last
        // assertion checks.
        cacheInfoDao.saveCacheInfo(CacheInfoKey.FAMILYPASS_NEWS, date = Date(System.currentTimeMillis() - 2 * 3600_000))
        val stale = load(repository.getFamilypassNews(NetworkMode.Normal()))
        assertTrue(stale.isNetworkResponse())
        assertEquals("System Status: AKTIV", stale.data!![0].title)
        assertEquals("System Status: AKTIV", configDao.loadFamilypassNews()[0].title)
    }

    @Test
    fun aFailedRequestFallsBackToTheLocalCopyUnlessForcedOrThereIsNone() {
        // the server knows no pass 00000000, so its validity check answers 404
        val check = { mode: NetworkMode -> load(repository.checkValidity("00000000", null, mode)) }
        // With no local copy, the 404 comes back as an error even in the mode that falls back.
        assertTrue(check(NetworkMode.TryUpdateFromNetwork()).isError())

        configDao.saveCheckValidity(PassValid("31.12.2028 23:59", false))
        cacheInfoDao.saveCacheInfo(CacheInfoKey.CHECK_VALIDITY)
        val fallback = check(NetworkMode.TryUpdateFromNetwork())
        assertTrue(fallback.isLocalCacheResponse())
        assertEquals("31.12.2028 23:59", fallback.data!!.validTo)

        // Force mode returns the network error although a local copy now exists.
        assertTrue(check(NetworkMode.ForceUpdateFormNetwork()).isError())
    }

    @Test
    fun aMultiSucceedsWithoutItsFailedSkipErrorPart() {
        // no pass is stored, so the redeemed vouchers (registered with SkipError) fail to load
        val activity = AppHost.launch() as FragmentActivity
        // The view model delivers vouchers and redeemed vouchers from this repository together as
        // one Pair.
        val viewModel = FamilypassVoucherViewModel.create(activity, activity.application, repository)
        var result: ResponseListener<Pair<List<FamilypassVoucher>, List<FamilypassRedeemedVoucher>>>? = null
        viewModel.getFamilypassVoucherWithPartners(VoucherDisplayMode.LIST) { if (it !is ResponseListener.Loading) result = it }
        assertTrue(AppHost.waitFor { result != null })

        // The result is Success although the redeemed part failed: that part comes back as an
        // empty list, while the vouchers keep the server's order.
        assertTrue(result is ResponseListener.Success)
        val (vouchers, redeemed) = result!!.response.data!!
        assertEquals(listOf("Bäckerei Sonnleitner", "Haus der Natur"), vouchers.map { it.partnerTitle })
        assertTrue(redeemed.isEmpty())
    }
}
