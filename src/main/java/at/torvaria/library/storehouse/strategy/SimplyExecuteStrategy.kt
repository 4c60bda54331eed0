/*
 * A lighter form of the Strategy run, with no type parameter, no Loading state and no output task.
 * launchExecute or async start execute on the main dispatcher. execute runs loadData on IO with a
 * StorhouseBaseAdapter, logs the outcome to Storehouse.logger, and then hands the single final
 * response to the call handler, if one was set.
 */
package at.torvaria.library.storehouse.strategy

import at.torvaria.library.storehouse.Storehouse
import at.torvaria.library.storehouse.StorhouseBaseAdapter
import at.torvaria.library.storehouse.StrategyHandler
import at.torvaria.library.storehouse.call.TypelessFoundationCall
import at.torvaria.library.storehouse.error.StorehouseError
import at.torvaria.library.storehouse.logger.AutoLogInfo
import at.torvaria.library.storehouse.logger.StorehouseLogger
import at.torvaria.library.storehouse.model.BaseResponse
import at.torvaria.library.storehouse.model.SimplyExecuteResponse
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Runs the handler's loadData for its side effects; a thrown exception becomes an error response.
 * The call handler gets the end of the run on the main thread.
 */
class SimplyExecuteStrategy(private val logInfo: AutoLogInfo,
                            private val handler: StrategyHandler.SimplyExecute) {

    /**
     * Read only after loadData has returned; with none set, the response goes only to the logger
     * and to the value that execute returns.
     */
    private var call: TypelessFoundationCall? = null

    fun setCallHandler(call: TypelessFoundationCall): SimplyExecuteStrategy {
        this.call = call
        return this
    }

    /** Runs the strategy without waiting for it; without a scope it runs on its own. */
    fun launchExecute(scope: CoroutineScope?) {
        // Without a scope, a new main-dispatcher scope is made. The same scope is passed into
        // execute, so the adapter is bound to it.
        val runScope = scope ?: CoroutineScope(Dispatchers.Main)
        runScope.launch(Dispatchers.Main) { execute(runScope) }
    }

    fun async(scope: CoroutineScope): Deferred<SimplyExecuteResponse> {
        return scope.async(Dispatchers.Main) { execute(scope) }
    }

    private suspend fun execute(scope: CoroutineScope): SimplyExecuteResponse {
        val logger = StorehouseLogger(logInfo, javaClass.simpleName)
        logger.lgLivestyleLogger.add("SIMPLY_EXECUTE")
        val response = try {
            withContext(Dispatchers.IO) { handler.loadData(StorhouseBaseAdapter(scope)) }
        } catch (e: CancellationException) {
            // Rethrown ahead of the generic catch, so cancellation stops the run instead of being
            // reported as an execution failure.
            throw e
        } catch (e: Exception) {
            BaseResponse.errorBySimplyExecute(error = StorehouseError.ExecutionFailed(e), messageString = e.message)
        }
        if (response.isError()) {
            Storehouse.logger?.error(logger, response)
        } else {
            Storehouse.logger?.success(logger, response)
        }
        // This runs on the main thread, because execute was started on Dispatchers.Main and
        // withContext has returned to it.
        call?.onResponse(response)
        return response
    }
}
