/*
 * Loads data in stages from a local DAO and a network source, wraps every result in
 * NetworkBoundData, and can post a LOADING state and then the final state to a MutableLiveData.
 * The entry points coroutineStagedLoading and coroutineLoad start an async job on the main
 * dispatcher, in a scope the caller passes or in the class's own localScope, and return its
 * Deferred. stagedLoading applies one of three CacheableMode strategies. It runs the DAO and
 * network lambdas through loadFromDao and loadFromNetwork, mostly on the IO dispatcher, and those
 * helpers turn thrown errors into error-status results. isCacheStale compares a cache date with a
 * maximum age to decide whether cached data still counts as fresh.
 */
package at.torvaria.baselibrary.oldcacheabletool

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import mu.KLogger
import mu.KotlinLogging
import java.util.Date

/**
 * This is just the old version, please use Storehouse instead
 */
@Deprecated(message = "This class is obsolete, please use Storehouse instead")
@Suppress("unused")
open class CacheableRepository(val maxCacheAgeInMs: Long = ONE_DAY_IN_MS) {

    open val loggerListener: CacheableLoggable? = null
    private val job = Job()
    /**
     * Used whenever a caller passes no scope; it combines the private job with the main
     * dispatcher.
     */
    protected val localScope = CoroutineScope(job + Dispatchers.Main)
    private var tempMaxCacheAgeInMs = maxCacheAgeInMs

    val logger = KotlinLogging.logger { }

    companion object {
        const val ONE_MIN_IN_MS = 60000L
        const val TEN_MIN_IN_MS = 600000L
        const val ONE_HOURE_IN_MS = 3600000L
        const val TWO_HOURS_IN_MS = 7200000L
        const val HALD_DAY_IN_MS = 43200000L
        const val ONE_DAY_IN_MS = 86400000L
        const val TWO_DAYS_IN_MS = 172800000L
        const val THREE_DAYS_IN_MS = 259200000L
        const val ONE_WEEK_IN_MS = ONE_DAY_IN_MS * 7
        const val TWO_WEEKS_IN_MS = ONE_WEEK_IN_MS * 2
        /**
         * Four weeks of 28 days, 2,419,200,000 ms, not a calendar month.
         */
        const val ONE_MONTH_IN_MS = 1000L * 60 * 60 * 24 * 7 * 4
        const val ONE_YEAR = 31556952000L
        /**
         * Passing this as a maximum age makes a cache practically never stale, because the elapsed
         * time would have to exceed Long.MAX_VALUE.
         */
        const val FOREVER = Long.MAX_VALUE
    }

    /**
     * Stale only when strictly more than maxCacheAgeInMs has passed. With a one-hour limit
     * (3,600,000 ms), a date 90 minutes old gives 5,400,000 > 3,600,000, so the result is true. A
     * date in the future gives a negative difference, so the result is false.
     */
    fun isCacheStale(cacheDate: Date): Boolean {
        return Date().time - cacheDate.time > maxCacheAgeInMs
    }

    /**
     * Same test with an explicit limit; stagedLoading uses this overload with its own
     * maxCacheAgeInMs argument.
     */
    fun isCacheStale(cacheDate: Date, maxCacheAgeInMs: Long): Boolean {
        return Date().time - cacheDate.time > maxCacheAgeInMs
    }

    /**
     * Returns at once with a Deferred, and awaiting it yields the same NetworkBoundData that is
     * last posted to liveData. In stagedLoading, the maxCacheAgeInMs argument decides staleness,
     * not the limit stored in cacheableMode.
     */
    protected fun <T> coroutineStagedLoading(
            loadFromDao: () -> NetworkBoundData<T>,
            loadFromNetwork: suspend () -> NetworkBoundData<T>,
            loadCacheInfo: (suspend () -> NetworkBoundData<String>)? = null,
            liveData: MutableLiveData<NetworkBoundData<T>>? = null,
            maxCacheAgeInMs: Long = this.maxCacheAgeInMs,
            action: String = "general",
            cacheableMode: CacheableMode = CacheableMode.Regular(),
            scope: CoroutineScope? = null):
            Deferred<NetworkBoundData<T>> {
        val coroutineScope = scope ?: localScope
        // The async block's own scope is passed on, so the IO work inside stagedLoading builds on
        // its context.
        return coroutineScope.async(Dispatchers.Main) { stagedLoading(loadFromDao, loadFromNetwork, loadCacheInfo, liveData, maxCacheAgeInMs, action, cacheableMode, this) }
    }

    protected fun <T> coroutineLoad(loadFromNetwork: suspend () -> NetworkBoundData<T>, liveData: MutableLiveData<NetworkBoundData<T>>? = null, scope: CoroutineScope? = null): Deferred<NetworkBoundData<T>> {
        val coroutineScope = scope ?: localScope
        return coroutineScope.async(Dispatchers.Main) { load(loadFromNetwork, liveData, this) }
    }

    /**
     * Network-only load with no cache: posts LOADING, runs the lambda on IO, then posts and
     * returns the result. If the lambda throws, the result is an error-status object rather than
     * an exception.
     */
    private suspend fun <T> load(function: suspend () -> NetworkBoundData<T>, liveData: MutableLiveData<NetworkBoundData<T>>? = null, scope: CoroutineScope): NetworkBoundData<T> {
        liveData?.postValue(NetworkBoundData(networkStatus = LoadingStatus.LOADING))

        val data = withContext(scope.coroutineContext + Dispatchers.IO) {
            loadFromNetwork(function)
        }

        liveData?.postValue(data)
        return data
    }

    private suspend fun <T> stagedLoading(
            loadFromDao: suspend () -> NetworkBoundData<T>,
            loadFromNetwork: suspend () -> NetworkBoundData<T>,
            loadCacheInfo: (suspend () -> NetworkBoundData<String>)? = null,
            liveData: MutableLiveData<NetworkBoundData<T>>? = null,
            maxCacheAgeInMs: Long,
            action: String = "general",
            cacheableMode: CacheableMode = CacheableMode.Regular(),
            scope: CoroutineScope): NetworkBoundData<T> {
        // Regular mode reads the local cache first. A FROM_LOCAL_CACHE result with no known date,
        // or with a date inside the limit, is returned without calling the network. A stale cache,
        // or any other status, falls through to the network.
        return when (cacheableMode) {
            is CacheableMode.Regular -> {
                liveData?.postValue(NetworkBoundData(action = action, networkStatus = LoadingStatus.LOADING))
                tempMaxCacheAgeInMs = cacheableMode.maxCacheAgeInMs
                var networkBoundData = withContext(scope.coroutineContext + Dispatchers.IO) {
                    this@CacheableRepository.loadFromDao(loadFromDao)
                }
                networkBoundData.action = action
                if (networkBoundData.dataStatus == DataStatus.FROM_LOCAL_CACHE) {
                    // The date from the separate cache-info lambda wins over the date on the data
                    // itself. This call has no try/catch, so a throw here fails the Deferred.
                    val cacheInfo = loadCacheInfo?.invoke()
                    val cacheDate = cacheInfo?.localCacheDate ?: networkBoundData.localCacheDate
                    if (cacheDate != null && isCacheStale(cacheDate, maxCacheAgeInMs)) {
                        networkBoundData = networkBoundData.copy(dataStatus = DataStatus.FROM_LOCAL_CACHE_BUT_STALE)
                    } else {
                        // data cache is fresh, and we can return the data
                        liveData?.postValue(networkBoundData)
                        return networkBoundData
                    }
                }
                var data = withContext(scope.coroutineContext + Dispatchers.IO) {
                    this@CacheableRepository.loadFromNetwork(loadFromNetwork)
                }
                data.action = action
                // On a network error, the local result is kept, possibly stale, with the network
                // message attached. If the local read had failed, its LOCAL_CACHE_NOT_AVAILABLE
                // status becomes NOT_AVAILABLE.
                data = if (data.networkStatus == LoadingStatus.ERROR) {
                    networkBoundData.copy(networkMessage = data.networkMessage, dataStatus = if (networkBoundData.dataStatus == DataStatus.LOCAL_CACHE_NOT_AVAILABLE) DataStatus.NOT_AVAILABLE else networkBoundData.dataStatus)
                } else {
                    data
                }
                liveData?.postValue(data)
                data
            }

            is CacheableMode.TryUpdateFromNetwork -> {
                // TryUpdateFromNetwork asks the network first and falls back to the local cache
                // only when the network result has ERROR status.
                liveData?.postValue(NetworkBoundData(action = action, networkStatus = LoadingStatus.LOADING))
                tempMaxCacheAgeInMs = cacheableMode.maxCacheAgeInMs
                var data = withContext(scope.coroutineContext + Dispatchers.IO) {
                    this@CacheableRepository.loadFromNetwork(loadFromNetwork)
                }
                data.action = action
                if (data.networkStatus == LoadingStatus.ERROR) {
                    // This DAO read runs in the calling context, which is the main dispatcher when
                    // reached through the async entry points, not on IO.
                    var localData = this.loadFromDao(loadFromDao)
                    localData.action = action
                    if (localData.dataStatus == DataStatus.FROM_LOCAL_CACHE) {
                        val cacheInfo = loadCacheInfo?.invoke()
                        val cacheDate = cacheInfo?.localCacheDate ?: localData.localCacheDate

                        // Both stale and fresh cache data are returned; staleness only changes
                        // dataStatus to FROM_LOCAL_CACHE_BUT_STALE so the caller can tell them
                        // apart.
                        if (cacheDate != null && isCacheStale(cacheDate, maxCacheAgeInMs)) {
                            localData = localData.copy(dataStatus = DataStatus.FROM_LOCAL_CACHE_BUT_STALE)
                            liveData?.postValue(localData)
                            return localData
                        }
                        liveData?.postValue(localData)
                        return localData
                    }
                }
                // Reached on success, or on an error when the local cache has no usable data, in
                // which case the network error result is what gets posted.
                liveData?.postValue(data)
                data
            }

            is CacheableMode.ForceUpdateFromNetwork -> {
                // ForceUpdateFromNetwork skips the cache entirely and, unlike the other two modes,
                // does not set action on the result.
                liveData?.postValue(NetworkBoundData(action = action, networkStatus = LoadingStatus.LOADING))
                val data = withContext(scope.coroutineContext + Dispatchers.IO) {
                    this@CacheableRepository.loadFromNetwork(loadFromNetwork)
                }
                liveData?.postValue(data)
                data
            }
        }
    }

    internal suspend fun <T> loadFromNetwork(function: suspend () -> NetworkBoundData<T>): NetworkBoundData<T> {
        return try {
            function()
        } catch (e: Throwable) {
            logger.error(e) { "Error when loading data from network!" }
            // The error is reported through networkStatus as well as localStatus, so the ERROR
            // checks in stagedLoading see a thrown network failure.
            NetworkBoundData(dataStatus = DataStatus.NOT_AVAILABLE, localStatus = LoadingStatus.ERROR, networkStatus = LoadingStatus.ERROR)
        }
    }

    /**
     * Turns a DAO exception into LOCAL_CACHE_NOT_AVAILABLE, which stagedLoading treats as no
     * cache, so Regular mode goes on to the network.
     */
    private suspend fun <T> loadFromDao(function: suspend () -> NetworkBoundData<T>): NetworkBoundData<T> {
        return try {
            function()
        } catch (e: Throwable) {
            logger.error(e) { "Error when loading data from local dao!" }
            NetworkBoundData(dataStatus = DataStatus.LOCAL_CACHE_NOT_AVAILABLE, networkStatus = LoadingStatus.ERROR)
        }
    }

    /**
     * Selects the strategy in stagedLoading; the maxCacheAgeInMs held by Regular and
     * TryUpdateFromNetwork defaults to one hour.
     */
    sealed class CacheableMode {
        class ForceUpdateFromNetwork : CacheableMode()
        class TryUpdateFromNetwork(val maxCacheAgeInMs: Long = ONE_HOURE_IN_MS) : CacheableMode()
        class Regular(val maxCacheAgeInMs: Long = ONE_HOURE_IN_MS) : CacheableMode()
    }
}
