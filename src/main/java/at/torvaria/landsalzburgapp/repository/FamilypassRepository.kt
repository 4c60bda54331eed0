/*
 * Loads, caches and serves family pass data. The sources are the remote API and the local
 * ConfigurationDao. Each public getter builds a Storehouse session whose network handler calls the
 * API, treats a non-success or empty body as an error, saves the result to the DAO and stamps a
 * cache date under a per-type key. The DAO handler reads back what was saved last, and the stamped
 * date, checked against a maximum age, decides whether the stored copy is still fresh. Results go
 * to the matching Task field. Parent-letter notifications are retried after either the pass data
 * or the letters arrive, and redeemed vouchers depend on pass data already being stored.
 */
package at.torvaria.landsalzburgapp.repository

import android.content.Context
import android.util.Log

import at.torvaria.baselibrary.databasemanager.CacheInfoDao
import at.torvaria.landsalzburgapp.R
import at.torvaria.landsalzburgapp.dao.ConfigurationDao
import at.torvaria.landsalzburgapp.dao.model.familienpass.FamilypassData
import at.torvaria.landsalzburgapp.dao.model.familienpass.FamilypassDevaluateVoucherBody
import at.torvaria.landsalzburgapp.dao.model.familienpass.FamilypassDevaluateVoucherResponse
import at.torvaria.landsalzburgapp.dao.model.familienpass.FamilypassNews
import at.torvaria.landsalzburgapp.dao.model.familienpass.FamilypassParentLetter
import at.torvaria.landsalzburgapp.dao.model.familienpass.FamilypassPartner
import at.torvaria.landsalzburgapp.dao.model.familienpass.FamilypassRedeemedVoucher
import at.torvaria.landsalzburgapp.dao.model.familienpass.FamilypassVoucher
import at.torvaria.landsalzburgapp.dao.model.familienpass.PassValid
import at.torvaria.landsalzburgapp.repository.api.FamilypassApiService
import at.torvaria.landsalzburgapp.util.ParentLetterNotificationScheduler
import at.torvaria.library.storehouse.Storehouse
import at.torvaria.library.storehouse.StorhouseAdapter
import at.torvaria.library.storehouse.StrategyHandler
import at.torvaria.library.storehouse.error.StorehouseError
import at.torvaria.library.storehouse.logger.AutoLogInfo
import at.torvaria.library.storehouse.model.LocalStorageResponse
import at.torvaria.library.storehouse.model.NetworkResponse
import at.torvaria.library.storehouse.model.Response
import at.torvaria.library.storehouse.session.NetworkOrLocalStorageSession
import at.torvaria.library.storehouse.session.NetworkSession
import at.torvaria.library.storehouse.session.SessionIdentifier
import at.torvaria.library.storehouse.strategy.NetworkMode
import at.torvaria.library.storehouse.strategy.NetworkOrLocalStorageStrategy
import at.torvaria.library.storehouse.strategy.NetworkStrategy
import at.torvaria.library.storehouse.task.Task

import java.util.Date
import java.util.concurrent.TimeUnit

import retrofit2.HttpException
import retrofit2.awaitResponse

/**
 * The api, configDao and cacheInfoDao properties are internal var and are only read when a handler
 * actually runs. So a session built earlier still uses whichever instance is assigned at the
 * moment it loads.
 */
class FamilypassRepository(
    private val context: Context,
    internal var api: FamilypassApiService,
    internal var configDao: ConfigurationDao,
    internal var cacheInfoDao: CacheInfoDao
) {

    /**
     * Each Task is handed to the session built by the matching getter as its result holder.
     * Repeated calls reuse the same holder, so every session for one data type publishes into the
     * same object. Reassigning a field only affects sessions built afterwards.
     */
    var familypassDataLiveData = Task<FamilypassData>()
    var checkValidityLiveData= Task<PassValid>()
    var familypassNewsLiveData = Task<ArrayList<FamilypassNews>>()
    var familypassPartnersLiveData = Task<List<FamilypassPartner>>()
    var familypassParentLetterLiveData = Task<ArrayList<FamilypassParentLetter>>()
    var familypassVoucherLiveData = Task<ArrayList<FamilypassVoucher>>()
    var familypassRedeemedVoucherLiveData = Task<ArrayList<FamilypassRedeemedVoucher>>()

    companion object {
        // Used only for the debug log when notification scheduling is skipped.
        private const val TAG = "FamilypassRepository"
    }

    /**
     * Schedule parent letter notifications if both FamilypassData and ParentLetters are available
     */
    private fun scheduleNotificationsIfBothDataAvailable() {
        // Both values are read back from the DAO rather than passed in, so whichever loader runs
        // second picks up what the other saved earlier. Any exception from either load or from the
        // scheduler is caught and logged at debug level. A missing counterpart therefore never
        // turns a successful network load into a failure.
        try {
            val familypassData = configDao.loadFamilypassData()
            val parentLetters = configDao.loadFamilypassParentLetters()

            val scheduler = ParentLetterNotificationScheduler.getInstance(context)
            scheduler.scheduleNotifications(familypassData, parentLetters)
        } catch (e: Exception) {
            // One of the data sources not available yet - this is okay, scheduling will happen when both are loaded
            Log.d(TAG, "Notification scheduling skipped - data not yet available: ${e.message}")
        }
    }

    /**
     * Synchronous read of the stored pass data that never goes to the network. Any Throwable,
     * including a failed or empty store, becomes null, so callers cannot tell "never loaded" apart
     * from "load failed".
     */
    fun getFamilypassDataFromDao():FamilypassData?{
        try {
            return configDao.loadFamilypassData()
        }
        catch (e: Throwable){
            return null
        }
    }

    /**
     * Returns the date written by the checkValidity network handler on its last success, or null
     * if the read throws.
     */
    fun getLastChecked():Date? {
        try {
            return configDao.loadLastChecked()
        }
        catch (e: Throwable){
            return null
        }
    }

    /**
     * Reads the stored validity result, which is written either by saveCheckValidity or by a
     * successful checkValidity network load. Any Throwable yields null.
     */
    fun loadCheckValidity():PassValid?{
        try {
            return configDao.loadCheckValidity()
        }
        catch (e: Throwable){
            return null
        }
    }

    /**
     * A failed save is swallowed, and the caller gets no signal that nothing was stored.
     */
    fun saveCheckValidity(checkValidity: PassValid){
        try {
            configDao.saveCheckValidity(checkValidity)
        }
        catch (e: Throwable){
        }
    }

    /**
     * Linear search over the partners last saved by getFamilypassPartners, matching on knr; no
     * network call is made. The first match wins. For example, with stored knr values 3, 7, 7 and
     * partnerId 7, the element at index 1 is returned. The result is null if nothing is stored,
     * the load throws, or no knr matches.
     */
    fun getFamilypassPartner(partnerId: Int):FamilypassPartner?{
        var partners:List<FamilypassPartner>?=null
        var returnFP:FamilypassPartner?=null

        try {
             // If the load throws, partners stays null and the loop below is skipped.
             partners = configDao.loadFamilypassPartners()
        }
        catch (e:Throwable){
        }

        if(partners != null){
            for(fp:FamilypassPartner in partners){
                if(fp.knr == partnerId){
                    returnFP = fp
                    break
                }
            }
        }

        return returnFP
    }

    /**
     * The token is sent only with the network request; the stored copy is served without it.
     * Saving new data also triggers a notification scheduling attempt.
     */
    fun getFamilypassData(token: String, networkMode: NetworkMode = NetworkMode.Normal()): NetworkOrLocalStorageStrategy<FamilypassData> {

        // The same key is stamped on each network success and read back by localCacheAge. The
        // freshness window of TimeUnit.HOURS.toMillis(1), that is 3,600,000 ms, is therefore
        // measured from the last successful download.
        val key = ConfigurationDao.CacheInfoKey.FAMILYPASS_DATA

        // The context, overseer and preferences come from the Storehouse singleton, not from the
        // context given to this repository. Only the Task differs between the getters.
        return NetworkOrLocalStorageSession<FamilypassData>(
            SessionIdentifier(),
            Storehouse.instance.context,
            familypassDataLiveData,
            AutoLogInfo(),
            Storehouse.instance.shOverseer,
            Storehouse.instance.pref
        )
            .assembling(object : StrategyHandler.NetworkOrLocalStorage<FamilypassData> {

                override suspend fun loadFromNetwork(adapter: StorhouseAdapter<FamilypassData>):
                        NetworkResponse<FamilypassData> {

                    val call = api.getFamilypassData(token)
                    val response = call.awaitResponse()

                    // A 2xx response with an empty body is handled like an HTTP error. Both are
                    // reported with the general error string and an HttpException built from the
                    // response.
                    if (!response.isSuccessful || response.body() == null) {
                        return Response.errorByNetwork(
                            R.string.generalErrorInfo,
                            StorehouseError.LoadFromNetworkFailed(HttpException(response))
                        )
                    }

                    val familyPassData = response.body()!!
                    // Stamping the key resets the cache age that localCacheAge reports, so later
                    // sessions see the saved data as fresh for one hour.
                    cacheInfoDao.saveCacheInfo(key)
                    configDao.saveFamilypassData(familyPassData)

                    // Schedule notifications if both data sources available
                    scheduleNotificationsIfBothDataAvailable()

                    // Scheduling has already completed or been skipped by the time the data is
                    // published.
                    return Response.success(familyPassData)
                }

                override suspend fun loadFromDao(adapter: StorhouseAdapter<FamilypassData>): LocalStorageResponse<FamilypassData> {
                    // There is no catch here, unlike the synchronous getters, so a failing DAO
                    // read surfaces to the session instead of becoming null.
                    val familyPassData = configDao.loadFamilypassData()

                    return Response.success(familyPassData)
                }

            })
            .localCacheAge { cacheInfoDao.getCacheDate(key) }
            .setMaxCacheAgeInMs( TimeUnit.HOURS.toMillis(1))
            .setNetworkMode(networkMode)
            .build()
    }

    /**
     * Follows the same flow as getFamilypassData, but it needs no token and does not trigger
     * notification scheduling.
     */
    fun getFamilypassNews(networkMode: NetworkMode = NetworkMode.Normal()): NetworkOrLocalStorageStrategy<ArrayList<FamilypassNews>> {

        // The key is shared between the stamp written after download and the age lookup, with a
        // one-hour window.
        val key = ConfigurationDao.CacheInfoKey.FAMILYPASS_NEWS

        return NetworkOrLocalStorageSession<ArrayList<FamilypassNews>>(
            SessionIdentifier(),
            Storehouse.instance.context,
            familypassNewsLiveData,
            AutoLogInfo(),
            Storehouse.instance.shOverseer,
            Storehouse.instance.pref
        )
            .assembling(object : StrategyHandler.NetworkOrLocalStorage<ArrayList<FamilypassNews>> {

                override suspend fun loadFromNetwork(adapter: StorhouseAdapter<ArrayList<FamilypassNews>>):
                        NetworkResponse<ArrayList<FamilypassNews>> {

                    val call = api.getNews()
                    val response = call.awaitResponse()

                    // A 2xx response with an empty body is handled like an HTTP error.
                    if (!response.isSuccessful || response.body() == null) {
                        return Response.errorByNetwork(
                            R.string.generalErrorInfo,
                            StorehouseError.LoadFromNetworkFailed(HttpException(response))
                        )
                    }

                    val familyPassNews = response.body()!!
                    // Stamping the key before saving the news resets the age used for the one-hour
                    // freshness check.
                    cacheInfoDao.saveCacheInfo(key)
                    configDao.saveFamilypassNews(familyPassNews)

                    return Response.success(familyPassNews)
                }

                override suspend fun loadFromDao(adapter: StorhouseAdapter<ArrayList<FamilypassNews>>): LocalStorageResponse<ArrayList<FamilypassNews>> {
                    // Returns whatever list was stored by the last successful network load.
                    val familyPassNews = configDao.loadFamilypassNews()

                    return Response.success(familyPassNews)
                }

            })
            .localCacheAge { cacheInfoDao.getCacheDate(key) }
            .setMaxCacheAgeInMs( TimeUnit.HOURS.toMillis(1))
            .setNetworkMode(networkMode)
            .build()
    }

    /**
     * The API returns a feature collection rather than a ready-made partner list, and each feature
     * is mapped to a FamilypassPartner before storing. The stored list is what
     * getFamilypassPartner searches.
     */
    fun getFamilypassPartners(networkMode: NetworkMode = NetworkMode.Normal()): NetworkOrLocalStorageStrategy<List<FamilypassPartner>> {

        val key = ConfigurationDao.CacheInfoKey.FAMILYPASS_PARTNERS

        return NetworkOrLocalStorageSession<List<FamilypassPartner>>(
            SessionIdentifier(),
            Storehouse.instance.context,
            familypassPartnersLiveData,
            AutoLogInfo(),
            Storehouse.instance.shOverseer,
            Storehouse.instance.pref
        )
            .assembling(object : StrategyHandler.NetworkOrLocalStorage<List<FamilypassPartner>> {

                override suspend fun loadFromNetwork(adapter: StorhouseAdapter<List<FamilypassPartner>>):
                        NetworkResponse<List<FamilypassPartner>> {

                    // A 2xx response with an empty body is handled like an HTTP error.
                    val call = api.getPartners()
                    val response = call.awaitResponse()

                    if (!response.isSuccessful || response.body() == null) {
                        return Response.errorByNetwork(
                            R.string.generalErrorInfo,
                            StorehouseError.LoadFromNetworkFailed(HttpException(response))
                        )
                    }

                    // Feature-Collection nach List<Feature> und dann nach List<FamilypassPartner>
                    val partners = response.body()!!.features()?.map {
                        // If features() is null, the result is an empty list. That empty list is
                        // still saved and stamped, so it counts as fresh cached data for the next
                        // hour.
                        FamilypassPartner(it)
                    }?: emptyList()

                    // Stamping the key resets the age used for the one-hour freshness check.
                    cacheInfoDao.saveCacheInfo(key)
                    configDao.saveFamilypassPartners(partners)

                    return Response.success(partners)
                }

                override suspend fun loadFromDao(adapter: StorhouseAdapter<List<FamilypassPartner>>): LocalStorageResponse<List<FamilypassPartner>> {
                    // Returns the list saved by the last successful network load, already
                    // converted to FamilypassPartner objects.
                    val partners = configDao.loadFamilypassPartners()

                    return Response.success(partners)
                }

            })
            .localCacheAge { cacheInfoDao.getCacheDate(key) }
            .setMaxCacheAgeInMs( TimeUnit.HOURS.toMillis(1))
            .setNetworkMode(networkMode)
            .build()
    }

    /**
     * Like getFamilypassData, saving new letters from the network also triggers a notification
     * scheduling attempt. This way scheduling happens no matter which of the two arrives second.
     */
    fun getFamilypassParentLetters(networkMode: NetworkMode = NetworkMode.Normal()): NetworkOrLocalStorageStrategy<ArrayList<FamilypassParentLetter>> {

        val key = ConfigurationDao.CacheInfoKey.FAMILYPASS_PARENT_LETTERS

        return NetworkOrLocalStorageSession<ArrayList<FamilypassParentLetter>>(
            SessionIdentifier(),
            Storehouse.instance.context,
            familypassParentLetterLiveData,
            AutoLogInfo(),
            Storehouse.instance.shOverseer,
            Storehouse.instance.pref
        )
            .assembling(object : StrategyHandler.NetworkOrLocalStorage<ArrayList<FamilypassParentLetter>> {

                override suspend fun loadFromNetwork(adapter: StorhouseAdapter<ArrayList<FamilypassParentLetter>>):
                        NetworkResponse<ArrayList<FamilypassParentLetter>> {

                    // A 2xx response with an empty body is handled like an HTTP error.
                    val call = api.getParentLetters()
                    val response = call.awaitResponse()

                    if (!response.isSuccessful || response.body() == null) {
                        return Response.errorByNetwork(
                            R.string.generalErrorInfo,
                            StorehouseError.LoadFromNetworkFailed(HttpException(response))
                        )
                    }

                    val familyPassParentLetters = response.body()!!
                    cacheInfoDao.saveCacheInfo(key)
                    // The letters must be saved before scheduling is called, because the scheduler
                    // reads them back from the DAO.
                    configDao.saveFamilypassParentLetters(familyPassParentLetters)

                    // Schedule notifications if both data sources available
                    scheduleNotificationsIfBothDataAvailable()

                    return Response.success(familyPassParentLetters)
                }

                override suspend fun loadFromDao(adapter: StorhouseAdapter<ArrayList<FamilypassParentLetter>>): LocalStorageResponse<ArrayList<FamilypassParentLetter>> {
                    // Reading from the DAO does not trigger scheduling; only a network load does.
                    val familyPassParentLetters = configDao.loadFamilypassParentLetters()

                    return Response.success(familyPassParentLetters)
                }

            })
            .localCacheAge { cacheInfoDao.getCacheDate(key) }
            .setMaxCacheAgeInMs( TimeUnit.HOURS.toMillis(1))
            .setNetworkMode(networkMode)
            .build()
    }

    /**
     * Follows the same network-then-store flow with a one-hour window, and needs no parameters for
     * the request.
     */
    fun getFamilypassVouchers(networkMode: NetworkMode = NetworkMode.Normal()): NetworkOrLocalStorageStrategy<ArrayList<FamilypassVoucher>> {

        val key = ConfigurationDao.CacheInfoKey.FAMILYPASS_VOUCHERS

        return NetworkOrLocalStorageSession<ArrayList<FamilypassVoucher>>(
            SessionIdentifier(),
            Storehouse.instance.context,
            familypassVoucherLiveData,
            AutoLogInfo(),
            Storehouse.instance.shOverseer,
            Storehouse.instance.pref
        )
            .assembling(object : StrategyHandler.NetworkOrLocalStorage<ArrayList<FamilypassVoucher>> {

                override suspend fun loadFromNetwork(adapter: StorhouseAdapter<ArrayList<FamilypassVoucher>>):
                        NetworkResponse<ArrayList<FamilypassVoucher>> {

                    val call = api.getVouchers()
                    val response = call.awaitResponse()

                    // A 2xx response with an empty body is handled like an HTTP error.
                    if (!response.isSuccessful || response.body() == null) {
                        return Response.errorByNetwork(
                            R.string.generalErrorInfo,
                            StorehouseError.LoadFromNetworkFailed(HttpException(response))
                        )
                    }

                    val familyPassVouchers = response.body()!!
                    cacheInfoDao.saveCacheInfo(key)
                    // Stamping the key and saving the vouchers lets later sessions serve this list
                    // from the DAO for one hour.
                    configDao.saveFamilypassVouchers(familyPassVouchers)

                    return Response.success(familyPassVouchers)
                }

                override suspend fun loadFromDao(adapter: StorhouseAdapter<ArrayList<FamilypassVoucher>>): LocalStorageResponse<ArrayList<FamilypassVoucher>> {
                    val familyPassVouchers = configDao.loadFamilypassVouchers()

                    return Response.success(familyPassVouchers)
                }

            })
            .localCacheAge { cacheInfoDao.getCacheDate(key) }
            .setMaxCacheAgeInMs( TimeUnit.HOURS.toMillis(1))
            .setNetworkMode(networkMode)
            .build()
    }

    /**
     * Depends on pass data that getFamilypassData stored earlier. There is no pass number
     * parameter; the number is taken from the stored data.
     */
    fun getFamilypassRedeemedVouchers(networkMode: NetworkMode = NetworkMode.Normal()): NetworkOrLocalStorageStrategy<ArrayList<FamilypassRedeemedVoucher>> {

        val key = ConfigurationDao.CacheInfoKey.FAMILYPASS_REDEEMED_VOUCHERS

        return NetworkOrLocalStorageSession<ArrayList<FamilypassRedeemedVoucher>>(
            SessionIdentifier(),
            Storehouse.instance.context,
            familypassRedeemedVoucherLiveData,
            AutoLogInfo(),
            Storehouse.instance.shOverseer,
            Storehouse.instance.pref
        )
            .assembling(object : StrategyHandler.NetworkOrLocalStorage<ArrayList<FamilypassRedeemedVoucher>> {

                override suspend fun loadFromNetwork(adapter: StorhouseAdapter<ArrayList<FamilypassRedeemedVoucher>>):
                        NetworkResponse<ArrayList<FamilypassRedeemedVoucher>> {

                    // This read has no catch and runs before the request. A failed load here is
                    // therefore not turned into errorByNetwork but propagates out of the handler.
                    val passnr = configDao.loadFamilypassData().pass_nr

                    val call = api.getRedeemedVouchers(passnr)
                    val response = call.awaitResponse()

                    // A 2xx response with an empty body is handled like an HTTP error.
                    if (!response.isSuccessful || response.body() == null) {
                        return Response.errorByNetwork(
                                R.string.generalErrorInfo,
                                StorehouseError.LoadFromNetworkFailed(HttpException(response))
                        )
                    }

                    val redeemedVouchers = response.body()!!
                    // Stamping the key and saving the list lets later sessions serve it from the
                    // DAO for one hour.
                    cacheInfoDao.saveCacheInfo(key)
                    configDao.saveFamilypassRedeemedVouchers(redeemedVouchers)

                    return Response.success(redeemedVouchers)
                }

                override suspend fun loadFromDao(adapter: StorhouseAdapter<ArrayList<FamilypassRedeemedVoucher>>): LocalStorageResponse<ArrayList<FamilypassRedeemedVoucher>> {
                    val redeemedVouchers = configDao.loadFamilypassRedeemedVouchers()

                    return Response.success(redeemedVouchers)
                }

            })
            .localCacheAge { cacheInfoDao.getCacheDate(key) }
            .setMaxCacheAgeInMs( TimeUnit.HOURS.toMillis(1))
            .setNetworkMode(networkMode)
            .build()
    }

    /**
     * Builds a network-only session with a null Task, so the response is not published to any
     * shared holder. Nothing is stamped or written to the DAO, and every run sends a new
     * devaluation request.
     */
    fun redeemVoucher(
            passnr: String,
            voucherid: Int,
            partnerid: Int,
            networkMode: NetworkMode = NetworkMode.Normal()): NetworkStrategy<FamilypassDevaluateVoucherResponse> {

        return NetworkSession<FamilypassDevaluateVoucherResponse>(
                SessionIdentifier(),
                Storehouse.instance.context,
                null,
                AutoLogInfo(),
                Storehouse.instance.shOverseer,
                Storehouse.instance.pref
        )
                .assembling(object : StrategyHandler.Network<FamilypassDevaluateVoucherResponse> {

                    override suspend fun loadFromNetwork(adapter: StorhouseAdapter<FamilypassDevaluateVoucherResponse>):
                            NetworkResponse<FamilypassDevaluateVoucherResponse> {

                        // The body constructor takes the partner id first, then the pass number,
                        // then the voucher id. This is a different order from this method's
                        // parameters.
                        val body = FamilypassDevaluateVoucherBody(partnerid, passnr, voucherid)

                        val call = api.devaluateVoucher(body)
                        val response = call.awaitResponse()

                        // A 2xx response with an empty body is reported as a failure, even though
                        // the server may have processed the request.
                        if (!response.isSuccessful || response.body() == null) {
                            return Response.errorByNetwork(
                                    R.string.generalErrorInfo,
                                    StorehouseError.LoadFromNetworkFailed(HttpException(response))
                            )
                        }

                        // The response is returned as is and is not cached.
                        val respBody = response.body()!!

                        return Response.success(respBody)
                    }

                })
                .build()
    }

    /**
     * lastCheck is passed to the API unchanged, including null. The freshness window is one day,
     * TimeUnit.DAYS.toMillis(1), that is 86,400,000 ms, instead of the one hour used by the other
     * getters.
     */
    fun checkValidity(
            passNr: String,
            lastCheck: String?,
            networkMode: NetworkMode = NetworkMode.Normal()): NetworkOrLocalStorageStrategy<PassValid> {

        // The same key is stamped on success and read back by localCacheAge for the one-day
        // window.
        val key = ConfigurationDao.CacheInfoKey.CHECK_VALIDITY

        return NetworkOrLocalStorageSession<PassValid>(
                SessionIdentifier(),
                Storehouse.instance.context,
                checkValidityLiveData,
                AutoLogInfo(),
                Storehouse.instance.shOverseer,
                Storehouse.instance.pref
        )
                .assembling(object : StrategyHandler.NetworkOrLocalStorage<PassValid> {

                    override suspend fun loadFromNetwork(adapter: StorhouseAdapter<PassValid>):
                            NetworkResponse<PassValid> {

                        val call = api.checkFamilypassValidity(passNr, lastCheck)
                        val response = call.awaitResponse()

                        // A 2xx response with an empty body is handled like an HTTP error.
                        if (!response.isSuccessful || response.body() == null) {
                            return Response.errorByNetwork(
                                    R.string.generalErrorInfo,
                                    StorehouseError.LoadFromNetworkFailed(HttpException(response))
                            )
                        }

                        val result = response.body()!!
                        // Three writes happen on success: the cache stamp, the result, and the
                        // current time as last-checked date. For example, a success at 09:00 makes
                        // getLastChecked return 09:00 and keeps the cached result within its
                        // window until 09:00 the next day.
                        cacheInfoDao.saveCacheInfo(key)
                        configDao.saveCheckValidity(result)
                        configDao.saveLastChecked(Date())

                        return Response.success(result)
                    }

                    override suspend fun loadFromDao(adapter: StorhouseAdapter<PassValid>): LocalStorageResponse<PassValid> {
                        // Returns the result saved by the last successful network check, or by
                        // saveCheckValidity.
                        val result = configDao.loadCheckValidity()

                        return Response.success(result)
                    }

                })
                .localCacheAge { cacheInfoDao.getCacheDate(key) }
                .setMaxCacheAgeInMs(TimeUnit.DAYS.toMillis(1))
                .setNetworkMode(networkMode)
                .useCacheIsPossible(false)
                .build()
    }
}
