/*
 * Fans one request out to several strategies and folds their answers into one. load starts every
 * registered strategy with async in the given scope and waits for all of them. It then walks the
 * answers in registration order: successes go into a map keyed by identifier, and the first
 * failure that is not skipped ends the run as a MultiResponse error. Only the surviving answers
 * reach finishHandler, which runs on the IO dispatcher.
 */
package at.torvaria.library.storehouse.strategy

import at.torvaria.library.storehouse.MultiAdapter
import at.torvaria.library.storehouse.SHOverseer
import at.torvaria.library.storehouse.error.StorehouseError
import at.torvaria.library.storehouse.logger.AutoLogInfo
import at.torvaria.library.storehouse.logger.StorehouseLogger
import at.torvaria.library.storehouse.model.LoadingStatus
import at.torvaria.library.storehouse.model.MultiResponse
import at.torvaria.library.storehouse.model.Response
import at.torvaria.library.storehouse.session.SessionIdentifier
import at.torvaria.library.storehouse.task.Task
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext

/**
 * Runs the registered strategies side by side, collects their responses in a [MultiAdapter] and
 * lets [finishHandler] merge them. A failed strategy fails the whole, unless it was registered
 * with [MultiErrorHandlingRoutine.SkipError]; then it is only left out.
 */
class MultiStrategy<T>(identifier: SessionIdentifier,
                       output: Task<T>?,
                       logInfo: AutoLogInfo,
                       networkRequestIndicator: SHOverseer,
                       private val finishHandler: suspend (MultiAdapter) -> Response<T>,
                       private val strategies: List<Registered>) :
    Strategy<T>(identifier, output, logInfo, networkRequestIndicator) {

    /** A registered strategy and what to do when it fails (`null`: fail the whole). */
    class Registered(val strategy: Strategy<*>, var errorHandlingRoutine: MultiErrorHandlingRoutine? = null)

    override suspend fun load(scope: CoroutineScope, logger: StorehouseLogger): Response<T> {
        logger.lgLivestyleLogger.add("MULTI")
        /**
         * Each child runs its own execute, so it delivers its own Loading and result to its own
         * call and task, and it turns its own exceptions into error responses. awaitAll therefore
         * yields one Response per child, in the order of strategies, and the index lookup below
         * relies on that order.
         */
        val results = strategies.map { it.strategy.async(scope) }.awaitAll()
        val responseList = LinkedHashMap<SessionIdentifier, Response<*>>()
        results.forEachIndexed { index, response ->
            val registered = strategies[index]
            if (!response.isError()) {
                // Keyed by the child's identifier and kept in insertion order; two registrations
                // with the same identifier keep only the later response.
                responseList[registered.strategy.identifier] = response
            } else if (registered.errorHandlingRoutine !is MultiErrorHandlingRoutine.SkipError) {
                // forEachIndexed is inline, so this return leaves load itself: later answers are
                // not looked at and finishHandler never runs. Example: with three children where
                // the second fails without SkipError, the result carries the second child's
                // message and error.
                return MultiResponse(null, loadingStatus = LoadingStatus.ERROR, errorMessage = response.errorMessage,
                    errorMessageString = response.errorMessageString, error = response.error)
            }
        }
        /**
         * The adapter gets the same scope the children ran in, along with every successful answer.
         */
        return withContext(Dispatchers.IO) { finishHandler(MultiAdapter(scope, responseList)) }
    }

    override fun loadingResponse(): Response<T> = MultiResponse(null, loadingStatus = LoadingStatus.LOADING)

    override fun errorResponse(e: Exception): Response<T> =
        Response.errorByMulti(error = StorehouseError.ExecutionFailed(e), messageString = e.message)
}
