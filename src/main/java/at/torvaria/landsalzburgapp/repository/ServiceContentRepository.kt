/*
 * Builds a strategy that can load service content items either over a Retrofit call or from the
 * configuration DAO. A successful network load stores both the list and a cache timestamp. The
 * session is constructed with the repository's shared Task field, so every strategy built by one
 * repository instance is created with that same Task. The stored cache date and a one-hour maximum
 * age are handed to the library together with the chosen network mode.
 */
package at.torvaria.landsalzburgapp.repository

import at.torvaria.baselibrary.databasemanager.CacheInfoDao
import at.torvaria.baselibrary.databasemanager.DaoEmptyException
import at.torvaria.landsalzburgapp.R
import at.torvaria.landsalzburgapp.dao.ConfigurationDao
import at.torvaria.landsalzburgapp.dao.model.ServiceContentItem
import at.torvaria.landsalzburgapp.repository.api.ServiceContentApiService
import at.torvaria.library.storehouse.StorhouseAdapter
import at.torvaria.library.storehouse.Storehouse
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

class ServiceContentRepository(private val api: ServiceContentApiService,
                               private val configDao: ConfigurationDao,
                               private val cacheInfoDao: CacheInfoDao) {

    /**
     * A single instance shared by every call to getServiceContent, because each session is
     * constructed with this same field.
     */
    var serviceContentLiveData: Task<ArrayList<ServiceContentItem>> = Task()

    /**
     * Returns an already built strategy. The default NetworkMode.Normal() is passed unchanged to
     * setNetworkMode, and callers may supply another mode.
     */
    fun getServiceContent(networkMode: NetworkMode = NetworkMode.Normal()): NetworkOrLocalStorageStrategy<ArrayList<ServiceContentItem>> {

        val cacheKey = ConfigurationDao.CacheInfoKey.SERVICE_CONTENT
        val storehouse = Storehouse.getInstance()
        return NetworkOrLocalStorageSession(SessionIdentifier(), storehouse.context, serviceContentLiveData,
                AutoLogInfo(), storehouse.shOverseer, storehouse.pref)
                .assembling(object :
                    StrategyHandler.NetworkOrLocalStorage<ArrayList<ServiceContentItem>> {
                    override suspend fun loadFromNetwork(
                            adapter: StorhouseAdapter<ArrayList<ServiceContentItem>>
                    ): NetworkResponse<out ArrayList<ServiceContentItem>> {

                        // awaitResponse suspends until the Retrofit call finishes. An HTTP error
                        // status still yields a Response whose isSuccessful is false.
                        val callResult = api.getServiceContent().awaitResponse()
                        val responseData = callResult.body()

                        // A successful status with a null body also takes the error branch.
                        return if (callResult.isSuccessful && responseData != null) {

                            // The cache date and the content are written only on this branch, so a
                            // failed call leaves the previous cache date and stored list
                            // untouched.
                            cacheInfoDao.saveCacheInfo(cacheKey)
                            configDao.saveServiceContent(responseData)
                            Response.Factory.success(responseData)

                        } else {
                            // Wraps the raw Retrofit response in an HttpException so the failure
                            // keeps its status code, and pairs it with the generic error string
                            // resource.
                            Response.Factory.errorByNetwork(
                                    R.string.generalErrorInfo, StorehouseError.LoadFromNetworkFailed(HttpException(callResult)))
                        }
                    }

                    // No exception is caught in the body, so a DaoEmptyException thrown while
                    // loading from the DAO propagates to the library.
                    @Throws(DaoEmptyException::class)
                    override suspend fun loadFromDao(
                            adapter: StorhouseAdapter<ArrayList<ServiceContentItem>>
                    ): LocalStorageResponse<out ArrayList<ServiceContentItem>> {
                        val dbData = configDao.loadServiceContent()
                        return Response.Factory.success(dbData)
                    }
                })
                .localCacheAge { cacheInfoDao.getCacheDate(cacheKey) }
                .setMaxCacheAgeInMs(60 * 60 * 1000)
                .setNetworkMode(networkMode = networkMode)
                .build()
    }
}
