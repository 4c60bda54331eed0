/*
 * Loads the top-video list through a Storehouse network-or-local-storage session. The network
 * loader calls VideoApiService, records a cache date under TOP_VIDEOS and stores the list through
 * ConfigurationDao. The DAO loader reads that stored list back. The session is given the cache
 * date, a one-hour maximum age and the caller's network mode, and it publishes results into the
 * shared topVideosLiveData task.
 */
package at.torvaria.landsalzburgapp.repository

import at.torvaria.baselibrary.databasemanager.CacheInfoDao
import at.torvaria.landsalzburgapp.R
import at.torvaria.landsalzburgapp.dao.ConfigurationDao
import at.torvaria.landsalzburgapp.dao.model.LSVideo
import at.torvaria.landsalzburgapp.repository.api.VideoApiService
import at.torvaria.library.storehouse.Storehouse
import at.torvaria.library.storehouse.StorhouseAdapter
import at.torvaria.library.storehouse.StrategyHandler
import at.torvaria.library.storehouse.error.StorehouseError
import at.torvaria.library.storehouse.logger.AutoLogInfo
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
import java.util.ArrayList

class VideoRepository(
    private val api: VideoApiService,
    private val configDao: ConfigurationDao,
    private val cacheInfoDao: CacheInfoDao
) {

    /**
     * One Task is handed to every session that getTopVideos builds, so all calls publish into the
     * same object. Reassigning this var only affects sessions built afterwards.
     */
    var topVideosLiveData: Task<ArrayList<LSVideo>> =
        Task()

    /**
     * Each call builds a new session. The default NetworkMode.Normal() is a fresh instance per
     * call unless the caller passes one.
     */
    fun getTopVideos(
        networkMode: NetworkMode = NetworkMode.Normal()
    ): NetworkOrLocalStorageStrategy<ArrayList<LSVideo>> {

        val storehouse = Storehouse.instance
        // The chained setMaxCacheAgeInMs value works out as 3600000 ms = 60 × 60 × 1000, which is
        // one hour. It is compared against the date supplied by localCacheAge.
        return NetworkOrLocalStorageSession(
            SessionIdentifier(),
            storehouse.context,
            topVideosLiveData,
            AutoLogInfo(),
            storehouse.shOverseer,
            storehouse.pref
        ).assembling(
            object : StrategyHandler.NetworkOrLocalStorage<ArrayList<LSVideo>> {

                override suspend fun loadFromNetwork(
                    adapter: StorhouseAdapter<ArrayList<LSVideo>>
                ): NetworkResponse<ArrayList<LSVideo>> {
                    val apiCall = api.getTopVideos()
                    val response = apiCall.awaitResponse()
                    // Success needs both a 2xx status and a non-null body. A 2xx response with a
                    // null body takes the error branch. Exceptions thrown by awaitResponse, such
                    // as I/O failures, are not caught here and propagate to the session.
                    if (response.isSuccessful && response.body() != null) {

                        val returnValue = response.body()!!

                        // The date stored under TOP_VIDEOS is what localCacheAge reads back. The
                        // cache age therefore measures time since the last successful network
                        // load.
                        cacheInfoDao.saveCacheInfo(ConfigurationDao.CacheInfoKey.TOP_VIDEOS)
                        configDao.saveTopVideos(returnValue)

                        return Response.Factory.successByNetwork(returnValue)
                    } else {
                        // Covers both non-2xx statuses and empty bodies. Both are wrapped in an
                        // HttpException built from the response and paired with the
                        // generalErrorInfo string resource.
                        return Response.Factory.errorByNetwork(
                            R.string.generalErrorInfo,
                            StorehouseError.LoadFromNetworkFailed(HttpException(response))
                        )
                    }
                }

                // Always reports success, with whatever loadTopVideos returns.
                override suspend fun loadFromDao(adapter: StorhouseAdapter<ArrayList<LSVideo>>): LocalStorageResponse<ArrayList<LSVideo>> {
                    return Response.Factory.successByDao(
                        configDao.loadTopVideos()
                    )
                }
            }
        ).localCacheAge { cacheInfoDao.getCacheDate(ConfigurationDao.CacheInfoKey.TOP_VIDEOS) }
            .setMaxCacheAgeInMs(3600000L)
            .setNetworkMode(networkMode)
            .build()
    }
}
