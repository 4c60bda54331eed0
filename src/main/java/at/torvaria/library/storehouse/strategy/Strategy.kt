/*
 * Holds the run cycle that every typed strategy shares. launchExecute and async start execute on
 * the main dispatcher. execute announces Loading, calls the subclass's load, maps thrown
 * exceptions through errorResponse, logs through Storehouse.logger and delivers Success or Error.
 * Subclasses supply only load, loadingResponse and errorResponse, and they can reuse
 * loadFromNetwork. deliver always tells the call handler before the output task.
 */
package at.torvaria.library.storehouse.strategy

import at.torvaria.library.storehouse.ResponseListener
import at.torvaria.library.storehouse.SHOverseer
import at.torvaria.library.storehouse.Storehouse
import at.torvaria.library.storehouse.StorhouseAdapter
import at.torvaria.library.storehouse.StrategyHandler
import at.torvaria.library.storehouse.call.Call
import at.torvaria.library.storehouse.error.StorehouseError
import at.torvaria.library.storehouse.logger.AutoLogInfo
import at.torvaria.library.storehouse.logger.StorehouseLogger
import at.torvaria.library.storehouse.model.Response
import at.torvaria.library.storehouse.session.MuliSession
import at.torvaria.library.storehouse.session.SessionIdentifier
import at.torvaria.library.storehouse.task.Task
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * A built, runnable request. The call handler and the session's [Task] get Loading, then Success
 * or Error, on the main thread; the handlers' own work runs on [Dispatchers.IO].
 */
abstract class Strategy<T>(val identifier: SessionIdentifier,
                           private val output: Task<T>?,
                           private val logInfo: AutoLogInfo,
                           private val networkRequestIndicator: SHOverseer) {

    /**
     * Set by setCallHandler before a run. A strategy without one still publishes to its output
     * task and returns its response.
     */
    private var call: Call<T>? = null

    fun setCallHandler(call: Call<T>): Strategy<T> {
        this.call = call
        return this
    }

    /** Runs the strategy without waiting for it; without a scope it runs on its own. */
    fun launchExecute(scope: CoroutineScope?) {
        val runScope = scope ?: CoroutineScope(Dispatchers.Main)
        // The same scope is handed on to execute, so load and its adapters work in the scope the
        // run was launched in.
        runScope.launch(Dispatchers.Main) { execute(runScope) }
    }

    /** Runs the strategy in [scope]; the result can be awaited. */
    fun async(scope: CoroutineScope): Deferred<Response<T>> {
        return scope.async(Dispatchers.Main) { execute(scope) }
    }

    /** Loads the result; exceptions become an error response of the strategy's kind. */
    protected abstract suspend fun load(scope: CoroutineScope, logger: StorehouseLogger): Response<T>

    /** The response handed out with Loading. */
    protected abstract fun loadingResponse(): Response<T>

    /**
     * Builds the response for an exception that load threw; each subclass picks the kind, network
     * or multi.
     */
    protected abstract fun errorResponse(e: Exception): Response<T>

    private suspend fun execute(scope: CoroutineScope): Response<T> {
        val logger = StorehouseLogger(logInfo, javaClass.simpleName)
        // Loading goes out before load starts, so listeners see it even when load fails at once.
        deliver(ResponseListener.Loading(loadingResponse()))
        val response = try {
            load(scope, logger)
        } catch (e: CancellationException) {
            // CancellationException extends Exception; rethrowing it ahead of the generic catch
            // keeps a cancelled run from being reported as an error.
            throw e
        } catch (e: Exception) {
            errorResponse(e)
        }
        // An error response that load returns is logged and delivered just like an exception
        // mapped by errorResponse.
        if (response.isError()) {
            Storehouse.logger?.error(logger, response)
            deliver(ResponseListener.Error(response))
        } else {
            Storehouse.logger?.success(logger, response)
            deliver(ResponseListener.Success(response))
        }
        return response
    }

    private fun deliver(listener: ResponseListener<T>) {
        call?.onResponse(listener)
        // output is null when the session has no task; then only the call handler hears of the
        // state.
        output?.publish(listener)
    }

    /** Runs [handler]'s loadFromNetwork once; a thrown exception becomes a network error. */
    protected suspend fun loadFromNetwork(handler: StrategyHandler.Network<T>,
                                          adapter: StorhouseAdapter<T>,
                                          logger: StorehouseLogger): Response<T> {
        logger.lgLivestyleLogger.add("NETWORK")
        return try {
            // The handler runs on the IO dispatcher inside networkRequestIndicator.watch; the
            // switch to IO happens inside the lambda handed to watch.
            networkRequestIndicator.watch {
                withContext(Dispatchers.IO) { handler.loadFromNetwork(adapter) }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Mapping the exception here, instead of letting it leave load, is what lets callers
            // such as networkFirst inspect the failure and fall back.
            Response.errorByNetwork(error = StorehouseError.LoadFromNetworkFailed(e), messageString = e.message)
        }
    }

    companion object {

        /**
         * Starts a multi session for [storehouse]: register the strategies to run, then build.
         */
        fun <T> Multiple(storehouse: Storehouse,
                         output: Task<T>?,
                         identifier: SessionIdentifier,
                         assemble: StrategyHandler.Multi<T>,
                         log: AutoLogInfo): MuliSession<T> {
            // Takes the context, overseer and preferences from the storehouse, so callers pass
            // only the task, the identifier, the handler and the log info.
            return MuliSession(identifier, storehouse.context, output, log, storehouse.shOverseer, storehouse.pref)
                .assembling(assemble)
        }
    }
}
