/*
 * The plain network strategy. load hands the handler and a new StorhouseAdapter to loadFromNetwork
 * in Strategy, which does the IO switch, the log tag and the exception mapping. The base class's
 * execute then delivers Loading and the result.
 */
package at.torvaria.library.storehouse.strategy

import at.torvaria.library.storehouse.SHOverseer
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
import kotlinx.coroutines.CoroutineScope

/**
 * Runs the handler's loadFromNetwork once and reports its response.
 */
class NetworkStrategy<T>(identifier: SessionIdentifier,
                         output: Task<T>?,
                         logInfo: AutoLogInfo,
                         networkRequestIndicator: SHOverseer,
                         private val handler: StrategyHandler.Network<T>) :
    Strategy<T>(identifier, output, logInfo, networkRequestIndicator) {

    override suspend fun load(scope: CoroutineScope, logger: StorehouseLogger): Response<T> {
        // Each run makes its own adapter, bound to the scope passed to execute, so repeated runs
        // never share one.
        return loadFromNetwork(handler, StorhouseAdapter(scope), logger)
    }

    override fun loadingResponse(): Response<T> = NetworkResponse(null, LoadingStatus.LOADING)

    override fun errorResponse(e: Exception): Response<T> =
        Response.errorByNetwork(error = StorehouseError.LoadFromNetworkFailed(e), messageString = e.message)
}
