/*
 * Collects a finish handler and an ordered list of strategies. build passes both to MultiStrategy,
 * along with the session's identifier, output, call-site info and overseer. Order matters:
 * assembling must come before build, since finishHandler is lateinit, and register before
 * setErrorHandlingRoutine, which targets the last registered entry. Both assembling forms store
 * one suspend function, and a later call replaces an earlier one.
 */
package at.torvaria.library.storehouse.session

import android.content.Context
import android.content.SharedPreferences
import at.torvaria.library.storehouse.MultiAdapter
import at.torvaria.library.storehouse.SHOverseer
import at.torvaria.library.storehouse.StrategyHandler
import at.torvaria.library.storehouse.logger.AutoLogInfo
import at.torvaria.library.storehouse.model.Response
import at.torvaria.library.storehouse.strategy.MultiErrorHandlingRoutine
import at.torvaria.library.storehouse.strategy.MultiStrategy
import at.torvaria.library.storehouse.strategy.Strategy
import at.torvaria.library.storehouse.task.Task

/**
 * Builds a [MultiStrategy]: register the strategies to run, each optionally followed by its
 * [setErrorHandlingRoutine].
 */
class MuliSession<T>(identifier: SessionIdentifier,
                     context: Context,
                     output: Task<T>?,
                     logInfo: AutoLogInfo,
                     networkRequestIndicator: SHOverseer,
                     pref: SharedPreferences) :
    Session<T>(identifier, context, output, logInfo, networkRequestIndicator, pref) {

    /**
     * Calling build before any assembling throws UninitializedPropertyAccessException.
     */
    private lateinit var finishHandler: suspend (MultiAdapter) -> Response<T>
    private val strategies = mutableListOf<MultiStrategy.Registered>()

    fun assembling(handler: StrategyHandler.Multi<T>): MuliSession<T> {
        finishHandler = { adapter -> handler.finishHandler(adapter) }
        return this
    }

    /**
     * Wraps the plain lambda so the strategy sees a single suspend type.
     */
    fun assembling(handler: (MultiAdapter) -> Response<T>): MuliSession<T> {
        finishHandler = { adapter -> handler(adapter) }
        return this
    }

    fun register(strategy: Strategy<*>): MuliSession<T> {
        strategies.add(MultiStrategy.Registered(strategy))
        return this
    }

    /** Applies to the strategy registered last. */
    fun setErrorHandlingRoutine(routine: MultiErrorHandlingRoutine): MuliSession<T> {
        // last() throws NoSuchElementException when nothing is registered yet.
        strategies.last().errorHandlingRoutine = routine
        return this
    }

    fun build(): MultiStrategy<T> {
        // toList copies the list, so later registrations don't reach the built strategy. The
        // entries themselves are shared, so setErrorHandlingRoutine after build still changes the
        // last one.
        return MultiStrategy(identifier, output, logInfo, networkRequestIndicator, finishHandler, strategies.toList())
    }
}
