/*
 * load picks a path by networkMode. Every path ends in the base class's loadFromNetwork or in
 * loadFromDao, and both run the handler on the IO dispatcher with one StorhouseAdapter per run.
 * networkFirst is the shared fallback path, and isLocalCopyFresh gates the local copy in Normal
 * mode only. An exception that none of the catches here takes leaves load, and Strategy's execute
 * turns it into a network error through errorResponse.
 */
package at.torvaria.library.storehouse.strategy

import at.torvaria.baselibrary.databasemanager.DaoEmptyException
import at.torvaria.library.storehouse.SHOverseer
import at.torvaria.library.storehouse.Storehouse
import at.torvaria.library.storehouse.StorhouseAdapter
import at.torvaria.library.storehouse.StrategyHandler
import at.torvaria.library.storehouse.error.StorehouseError
import at.torvaria.library.storehouse.logger.AutoLogInfo
import at.torvaria.library.storehouse.logger.StorehouseLogger
import at.torvaria.library.storehouse.model.LoadingStatus
import at.torvaria.library.storehouse.model.NetworkResponse
import at.torvaria.library.storehouse.model.Response
import at.torvaria.library.storehouse.session.SessionIdentifier
import at.torvaria.library.storehouse.task.Task
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Date

/**
 * Loads from the network or from the local storage, as [networkMode] says:
 * - [NetworkMode.Normal]: the local copy while it is younger than [maxCacheAgeInMs] (and
 *   [useCacheIsPossible] is set), else the network, falling back to the local copy;
 * - [NetworkMode.TryUpdateFromNetwork]: the network, falling back to the local copy;
 * - [NetworkMode.ForceUpdateFormNetwork]: the network only.
 * No local copy (DaoEmptyException) leaves the answer to the network.
 */
class NetworkOrLocalStorageStrategy<T>(identifier: SessionIdentifier,
                                       output: Task<T>?,
                                       logInfo: AutoLogInfo,
                                       networkRequestIndicator: SHOverseer,
                                       private val handler: StrategyHandler.NetworkOrLocalStorage<T>,
                                       private val localCacheAge: (() -> Date)?,
                                       private val maxCacheAgeInMs: Long,
                                       private val networkMode: NetworkMode,
                                       private val useCacheIsPossible: Boolean) :
    Strategy<T>(identifier, output, logInfo, networkRequestIndicator) {

    override suspend fun load(scope: CoroutineScope, logger: StorehouseLogger): Response<T> {
        val adapter = StorhouseAdapter<T>(scope)
        return when (networkMode) {
            is NetworkMode.ForceUpdateFormNetwork -> loadFromNetwork(handler, adapter, logger)
            is NetworkMode.Normal -> {
                // The freshness check runs only when useCacheIsPossible is set, and the local read
                // runs only when that check passes; otherwise local is null.
                val local = if (useCacheIsPossible && isLocalCopyFresh()) loadFromDao(adapter, logger) else null
                // A missing or failed local copy falls through to networkFirst, which reads the
                // local storage again if the network also fails.
                if (local != null && !local.isError()) local else networkFirst(adapter, logger)
            }
            is NetworkMode.TryUpdateFromNetwork -> networkFirst(adapter, logger)
        }
    }

    private suspend fun networkFirst(adapter: StorhouseAdapter<T>, logger: StorehouseLogger): Response<T> {
        // The network is always tried first here; when both sources fail, the caller sees the
        // network's error, not the local one.
        val network = loadFromNetwork(handler, adapter, logger)
        if (!network.isError()) return network
        val local = loadFromDao(adapter, logger)
        if (local == null || local.isError()) return network
        // The network failure is still logged, because the success returned below hides it.
        Storehouse.logger?.event(logger, "network failed, local copy served", network.error?.asException(), null)
        return local
    }

    /** The local copy, or `null` when there is none. */
    private suspend fun loadFromDao(adapter: StorhouseAdapter<T>, logger: StorehouseLogger): Response<T>? {
        logger.lgLivestyleLogger.add("LOCAL_STORAGE")
        return try {
            withContext(Dispatchers.IO) { handler.loadFromDao(adapter) }
        } catch (e: DaoEmptyException) {
            // An empty store is not a failure: null tells both callers to keep the network answer
            // or go to the network instead.
            null
        } catch (e: at.torvaria.oesterreichlibrary.dao.DaoEmptyException) {
            null
        } catch (e: CancellationException) {
            // CancellationException is an Exception, so without this rethrow ahead of the generic
            // catch a cancelled read would become an error response instead of stopping the
            // coroutine.
            throw e
        } catch (e: Exception) {
            // Any other failure becomes a local-cache error response, which the callers treat like
            // a missing copy and answer from the network.
            Response.errorByLocalCache(error = StorehouseError.LoadFromLocalStorageFailed(e), messageString = e.message)
        }
    }

    /** Without a cache age the local copy counts as fresh; without a cache date it is missing. */
    private suspend fun isLocalCopyFresh(): Boolean {
        val cacheAge = localCacheAge ?: return true
        return try {
            val cacheDate = withContext(Dispatchers.IO) { cacheAge() }
            // The age is now minus the cache date, in milliseconds, and an age equal to the limit
            // still counts as fresh. With maxCacheAgeInMs 60000, a copy saved 60000 ms ago is
            // served and one saved 60001 ms ago is not. A cache date in the future gives a
            // negative age and counts as fresh.
            Date().time - cacheDate.time <= maxCacheAgeInMs
        } catch (e: DaoEmptyException) {
            // No cache date means no copy; other exceptions from the cache-age lambda are not
            // caught here and leave load.
            false
        } catch (e: at.torvaria.oesterreichlibrary.dao.DaoEmptyException) {
            false
        }
    }

    /**
     * The Loading and error responses are network responses in every mode, even when the local
     * copy answers.
     */
    override fun loadingResponse(): Response<T> = NetworkResponse(null, LoadingStatus.LOADING)

    override fun errorResponse(e: Exception): Response<T> =
        Response.errorByNetwork(error = StorehouseError.LoadFromNetworkFailed(e), messageString = e.message)
}
