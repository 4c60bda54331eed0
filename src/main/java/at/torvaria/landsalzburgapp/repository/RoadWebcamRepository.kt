/*
 * Fetches the list of road webcams from the remote API or falls back to the locally stored copy,
 * and publishes the chosen result into the shared webcamLiveData Task. getWebcams builds a new
 * session on each call. Its network path saves the body and stamps the cache time, and its local
 * path reads the saved list. The strategy receives that cache time, a one-hour maximum age and the
 * caller's network mode, which defaults to Normal.
 */
package at.torvaria.landsalzburgapp.repository

import at.torvaria.baselibrary.databasemanager.CacheInfoDao
import at.torvaria.baselibrary.databasemanager.DaoEmptyException
import at.torvaria.landsalzburgapp.R
import at.torvaria.landsalzburgapp.dao.ConfigurationDao
import at.torvaria.landsalzburgapp.dao.model.RoadWebcam
import at.torvaria.landsalzburgapp.repository.api.RoadWebcamApiService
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

class RoadWebcamRepository (private val api: RoadWebcamApiService,
                            private val configDao: ConfigurationDao,
                            private val cacheInfoDao: CacheInfoDao) {


    /**
     * This is the shared output of every session built by getWebcams, and each session writes to
     * the instance present when getWebcams runs.
     */
    var webcamLiveData = Task<ArrayList<RoadWebcam>>()


    fun getWebcams(networkMode: NetworkMode = NetworkMode.Normal()) : NetworkOrLocalStorageStrategy<ArrayList<RoadWebcam>> {
        // This key both stamps and reads the cache age for the webcam list; it is the key the
        // list itself is stored under, so the age always belongs to the stored list.
        val cacheInfoKey = ConfigurationDao.CacheInfoKey.ROAD_WEBCAM
        val storehouse = Storehouse.getInstance()


        return NetworkOrLocalStorageSession(
            identifier = SessionIdentifier(),
            context = storehouse.context,
            output = webcamLiveData,
            logInfo = AutoLogInfo(),
            networkRequestIndicator = storehouse.shOverseer,
            pref = storehouse.pref
        ).assembling(object : StrategyHandler.NetworkOrLocalStorage<ArrayList<RoadWebcam>> {
            override suspend fun loadFromNetwork(adapter: StorhouseAdapter<ArrayList<RoadWebcam>>)
                    : NetworkResponse<out ArrayList<RoadWebcam>> {

                val resp = api.getWebcams().awaitResponse()
                // Only a successful response with a non-null body is stored. Any other response,
                // including a successful one with an empty body, is wrapped in
                // LoadFromNetworkFailed with the general error text.
                if (resp.isSuccessful && resp.body() != null) {
                    val data = resp.body()!!
                    // Stamping and saving happen on success only, so a failed request leaves both
                    // the previous cache age and the stored list untouched.
                    cacheInfoDao.saveCacheInfo(cacheInfoKey)
                    configDao.saveRoadWebcam(data)
                    return Response.Factory.build(data, LoadingStatus.SUCCESS)
                }

                return Response.Factory.errorByNetwork(
                    R.string.generalErrorInfo,
                    StorehouseError.LoadFromNetworkFailed(HttpException(resp)))
            }

            @Throws(DaoEmptyException::class)
            override suspend fun loadFromDao(adapter: StorhouseAdapter<ArrayList<RoadWebcam>>)
                    : LocalStorageResponse<out ArrayList<RoadWebcam>> {

                // Reads the stored list as it is; an empty store is reported through the
                // DaoEmptyException declared above rather than by an error response.
                return Response.Factory.build(configDao.loadRoadWebcam(), LoadingStatus.SUCCESS)
            }
        }).localCacheAge{ cacheInfoDao.getCacheDate(cacheInfoKey) }
            .setMaxCacheAgeInMs(1000 * 60 * 60)
            .setNetworkMode(networkMode)
            .build()
    }




}
