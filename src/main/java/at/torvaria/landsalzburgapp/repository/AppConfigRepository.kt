/*
 * Serves the app configuration through a Storehouse network-or-local-storage session. Each
 * getAppConfig call builds a strategy that can fetch from the API, persisting the config and its
 * cache timestamp, or read the stored config from the DAO. The cache date and one-hour age limit
 * feed the strategy's choice. Results from every session go to the one shared Task.
 */
package at.torvaria.landsalzburgapp.repository

import at.torvaria.baselibrary.databasemanager.CacheInfoDao
import at.torvaria.baselibrary.databasemanager.DaoEmptyException
import at.torvaria.landsalzburgapp.R
import at.torvaria.landsalzburgapp.dao.ConfigurationDao
import at.torvaria.landsalzburgapp.dao.model.AppConfig
import at.torvaria.landsalzburgapp.repository.api.AppConfigApiService
import at.torvaria.library.storehouse.Storehouse
import at.torvaria.library.storehouse.StorhouseAdapter
import at.torvaria.library.storehouse.StrategyHandler
import at.torvaria.library.storehouse.error.StorehouseError
import at.torvaria.library.storehouse.logger.AutoLogInfo
import at.torvaria.library.storehouse.model.LoadingStatus
import at.torvaria.library.storehouse.model.LocalStorageResponse
import at.torvaria.library.storehouse.model.NetworkResponse
import at.torvaria.library.storehouse.model.Response as StorehouseResponse
import at.torvaria.library.storehouse.session.NetworkOrLocalStorageSession
import at.torvaria.library.storehouse.session.SessionIdentifier
import at.torvaria.library.storehouse.strategy.NetworkMode
import at.torvaria.library.storehouse.strategy.NetworkOrLocalStorageStrategy
import at.torvaria.library.storehouse.task.Task

import retrofit2.HttpException
import retrofit2.awaitResponse

/**
 * Repository for configuration and config based stuff.
 */
class AppConfigRepository(private val api: AppConfigApiService,
                          private val configDao: ConfigurationDao,
                          private val cacheInfoDao: CacheInfoDao) {

    /**
     * Shared Task that every session built by getAppConfig publishes into, and it is read each
     * time a call is made.
     */
    var appConfigLiveData = Task<AppConfig>()

    /**
     * networkMode defaults to Normal and is handed unchanged to the strategy builder.
     */
    fun getAppConfig(networkMode: NetworkMode = NetworkMode.Normal()): NetworkOrLocalStorageStrategy<AppConfig> {
        val cacheInfoKey = ConfigurationDao.CacheInfoKey.APP_CONFIG
        val storehouse = Storehouse.instance

        return NetworkOrLocalStorageSession(SessionIdentifier(), storehouse.context, appConfigLiveData, AutoLogInfo(),
                storehouse.shOverseer, storehouse.pref).assembling(object : StrategyHandler.NetworkOrLocalStorage<AppConfig> {

            override suspend fun loadFromNetwork(adapter: StorhouseAdapter<AppConfig>): NetworkResponse<AppConfig> {
                val callResult = api.getAppConfig().awaitResponse()
                // If the response is unsuccessful or has an empty body, it goes to the error
                // branch.
                if (callResult.isSuccessful && callResult.body() != null) {
                    callResult.body()!!.also {
                        // The cache timestamp under APP_CONFIG is saved before the config itself,
                        // and both are saved before the success response is returned.
                        cacheInfoDao.saveCacheInfo(cacheInfoKey)
                        configDao.saveAppConfig(it)
                        return StorehouseResponse.network(data = it, loadingStatus = LoadingStatus.SUCCESS)
                    }
                } else {
                    // The error carries the generic error string resource and wraps the Retrofit
                    // response in an HttpException.
                    return StorehouseResponse.errorByNetwork<AppConfig>(R.string.generalErrorInfo,
                            StorehouseError.LoadFromNetworkFailed(HttpException(callResult)))
                }
            }

            // If the DAO has no stored config, DaoEmptyException goes up to the Storehouse session
            // rather than being caught here.
            @Throws(DaoEmptyException::class)
            override suspend fun loadFromDao(adapter: StorhouseAdapter<AppConfig>): LocalStorageResponse<AppConfig> {
                val appConfig = configDao.loadAppConfig()
                return StorehouseResponse.localStorage(appConfig)
            }

        }).localCacheAge {
            // Supplies the last network save time recorded in loadFromNetwork, which the strategy
            // weighs against the one-hour limit. For example, a save made 30 minutes earlier is
            // still within 3600000 ms.
            cacheInfoDao.getCacheDate(cacheInfoKey)
        }.setMaxCacheAgeInMs(3600000L) // one hour
                .setNetworkMode(networkMode)
                .build()
    }

}
