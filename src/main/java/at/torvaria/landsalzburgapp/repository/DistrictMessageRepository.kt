/*
 * Loads the district message collections either from the remote API or from the local
 * configuration store, and publishes the result into one shared Task. Each call to
 * getDistrictMessages builds a fresh session around a handler. The handler's network path stores a
 * successful response and stamps its cache time, and its local path reads that stored copy back.
 * The strategy that picks a path receives the cache time read under the same key, a one-hour limit
 * and the chosen network mode.
 */
package at.torvaria.landsalzburgapp.repository

import at.torvaria.baselibrary.databasemanager.CacheInfoDao
import at.torvaria.baselibrary.databasemanager.DaoEmptyException
import at.torvaria.landsalzburgapp.R
import at.torvaria.landsalzburgapp.dao.ConfigurationDao
import at.torvaria.landsalzburgapp.dao.model.DistrictMessageCollection
import at.torvaria.landsalzburgapp.repository.api.DistrictMessageApiService
import at.torvaria.library.storehouse.Storehouse
import at.torvaria.library.storehouse.StorhouseAdapter
import at.torvaria.library.storehouse.StrategyHandler
import at.torvaria.library.storehouse.error.StorehouseError
import at.torvaria.library.storehouse.logger.AutoLogInfo
import at.torvaria.library.storehouse.model.LoadingStatus
import at.torvaria.library.storehouse.model.LocalStorageResponse
import at.torvaria.library.storehouse.model.NetworkResponse
import at.torvaria.library.storehouse.model.Response
import at.torvaria.library.storehouse.session.NetworkOrLocalStorageSession
import at.torvaria.library.storehouse.session.SessionIdentifier
import at.torvaria.library.storehouse.strategy.NetworkMode
import at.torvaria.library.storehouse.strategy.NetworkOrLocalStorageStrategy
import at.torvaria.library.storehouse.task.Task
import retrofit2.HttpException
import retrofit2.awaitResponse

class DistrictMessageRepository (private val api: DistrictMessageApiService,
                                 private val configDao: ConfigurationDao,
                                 private val cacheInfoDao: CacheInfoDao)   {

    /**
     * Every strategy built by getDistrictMessages publishes into the instance held here when it is
     * called, so reassigning the property only affects sessions built afterwards.
     */
    var districtMessageLiveData = Task<ArrayList<DistrictMessageCollection>>()


    fun getDistrictMessages(networkMode: NetworkMode = NetworkMode.Normal()) : NetworkOrLocalStorageStrategy<ArrayList<DistrictMessageCollection>> {
        val cacheInfoKey = ConfigurationDao.CacheInfoKey.DISTRICT_MESSAGE
        val storehouse = Storehouse.getInstance()

        return NetworkOrLocalStorageSession(
            identifier = SessionIdentifier(),
            context = storehouse.context,
            output = districtMessageLiveData,
            logInfo = AutoLogInfo(),
            networkRequestIndicator = storehouse.shOverseer,
            pref = storehouse.pref
        ).assembling(object : StrategyHandler.NetworkOrLocalStorage<ArrayList<DistrictMessageCollection>> {
            override suspend fun loadFromNetwork(adapter: StorhouseAdapter<ArrayList<DistrictMessageCollection>>)
                    : NetworkResponse<out ArrayList<DistrictMessageCollection>> {

                // A response counts as usable only when it is successful and carries a body; a
                // successful response with a null body falls through to the error branch just like
                // an HTTP failure.
                val resp = api.getDistrictMessageData().awaitResponse()
                if (resp.isSuccessful && resp.body() != null) {
                    val data = resp.body()!!
                    // The cache time is stamped under the same key that localCacheAge reads, so
                    // each successful fetch restarts the one-hour window.
                    cacheInfoDao.saveCacheInfo(cacheInfoKey)
                    configDao.saveDistrictMessages(data)
                    return Response.Factory.build(data, LoadingStatus.SUCCESS)
                }
                return Response.Factory.errorByNetwork(
                    R.string.generalErrorInfo,
                    StorehouseError.LoadFromNetworkFailed(HttpException(resp)))
            }

            // When nothing is stored, loading may end in DaoEmptyException; it is declared here
            // and is not turned into an error response.
            @Throws(DaoEmptyException::class)
            override suspend fun loadFromDao(adapter: StorhouseAdapter<ArrayList<DistrictMessageCollection>>)
                    : LocalStorageResponse<out ArrayList<DistrictMessageCollection>> {

                val msg = configDao.loadDistrictMessages()
                return Response.Factory.build(msg, LoadingStatus.SUCCESS)
            }
        }).localCacheAge{
            // This date is measured against the limit on the next line: 1000 * 60 * 60 = 3,600,000
            // ms, so stored messages older than about an hour count as stale.
            cacheInfoDao.getCacheDate(cacheInfoKey)
        }.setMaxCacheAgeInMs(1000 * 60 * 60)
            .setNetworkMode(networkMode)
            .build()
    }



}
