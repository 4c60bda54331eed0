/*
 * Creates a network-or-local-storage strategy for service messages. The network path calls the
 * message API and, on success with a body, records a cache timestamp and saves the messages to the
 * configuration DAO. The local path reads the saved messages back from that DAO. Each session is
 * constructed with the repository's shared Task, and the library also receives the stored cache
 * date, a one-hour age limit and the network mode.
 */
package at.torvaria.landsalzburgapp.repository

import at.torvaria.baselibrary.databasemanager.CacheInfoDao
import at.torvaria.baselibrary.databasemanager.DaoEmptyException
import at.torvaria.landsalzburgapp.R
import at.torvaria.landsalzburgapp.dao.ConfigurationDao
import at.torvaria.landsalzburgapp.dao.model.ServiceMessage
import at.torvaria.landsalzburgapp.repository.api.ServiceMessageApiService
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

class ServiceMessageRepository(private val api: ServiceMessageApiService,
                               private val configDao: ConfigurationDao,
                               private val cacheInfoDao: CacheInfoDao) {

    /**
     * Every strategy from getServiceMessages is constructed with this one Task instance.
     */
    var serviceMessageLiveData: Task<ArrayList<ServiceMessage>> = Task()

    /**
     * Builds a new session on each call; only the Task field is carried from one call to the next.
     */
    fun getServiceMessages(networkMode: NetworkMode = NetworkMode.Normal()): NetworkOrLocalStorageStrategy<ArrayList<ServiceMessage>> {

        val cacheKey = ConfigurationDao.CacheInfoKey.SERVICE_MESSAGE
        val storehouse = Storehouse.getInstance()
        return NetworkOrLocalStorageSession(SessionIdentifier(), storehouse.context, serviceMessageLiveData,
                AutoLogInfo(), storehouse.shOverseer, storehouse.pref)
                .assembling(object :
                    StrategyHandler.NetworkOrLocalStorage<ArrayList<ServiceMessage>> {
                    override suspend fun loadFromNetwork(
                            adapter: StorhouseAdapter<ArrayList<ServiceMessage>>
                    ): NetworkResponse<out ArrayList<ServiceMessage>> {

                        // The call is suspended on rather than blocking. Non-2xx replies come back
                        // as a Response with isSuccessful false.
                        val callResult = api.getServiceMessageData().awaitResponse()
                        val responseData = callResult.body()

                        // Both conditions must hold, so an empty-bodied success is treated like an
                        // HTTP failure.
                        return if (callResult.isSuccessful && responseData != null) {

                            // Only reached on success, so errors never refresh the timestamp or
                            // overwrite the saved messages.
                            cacheInfoDao.saveCacheInfo(cacheKey)
                            configDao.saveServiceMessages(responseData)
                            Response.Factory.success(responseData)

                        } else {
                            // HttpException(callResult) keeps the response's status code for the
                            // LoadFromNetworkFailed error.
                            Response.Factory.errorByNetwork(
                                    R.string.generalErrorInfo, StorehouseError.LoadFromNetworkFailed(HttpException(callResult)))
                        }
                    }

                    // loadServiceMessages is not guarded here, so a DaoEmptyException from it
                    // reaches the library.
                    @Throws(DaoEmptyException::class)
                    override suspend fun loadFromDao(
                            adapter: StorhouseAdapter<ArrayList<ServiceMessage>>
                    ): LocalStorageResponse<out ArrayList<ServiceMessage>> {
                        val dbData = configDao.loadServiceMessages()
                        return Response.Factory.success(dbData)
                    }
                })
                .localCacheAge { cacheInfoDao.getCacheDate(cacheKey) }
                .setMaxCacheAgeInMs(60 * 60 * 1000)
                .setNetworkMode(networkMode = networkMode)
                .build()
    }
}
