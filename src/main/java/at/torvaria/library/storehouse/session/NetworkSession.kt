/*
 * Chained builder for a NetworkStrategy. The constructor takes the parts every session shares,
 * assembling stores the handler and returns this, and build passes both into the strategy.
 * assembling must come before build, because handler is lateinit and reading it unset throws
 * UninitializedPropertyAccessException.
 */
package at.torvaria.library.storehouse.session

import android.content.Context
import android.content.SharedPreferences
import at.torvaria.library.storehouse.SHOverseer
import at.torvaria.library.storehouse.StrategyHandler
import at.torvaria.library.storehouse.logger.AutoLogInfo
import at.torvaria.library.storehouse.strategy.NetworkStrategy
import at.torvaria.library.storehouse.task.Task

/**
 * Builds a [NetworkStrategy].
 */
class NetworkSession<T>(identifier: SessionIdentifier,
                        context: Context,
                        output: Task<T>?,
                        logInfo: AutoLogInfo,
                        networkRequestIndicator: SHOverseer,
                        pref: SharedPreferences) :
    Session<T>(identifier, context, output, logInfo, networkRequestIndicator, pref) {

    private lateinit var handler: StrategyHandler.Network<T>

    fun assembling(handler: StrategyHandler.Network<T>): NetworkSession<T> {
        this.handler = handler
        return this
    }

    fun build(): NetworkStrategy<T> {
        // Each call makes a new strategy that shares the same output task and handler.
        return NetworkStrategy(identifier, output, logInfo, networkRequestIndicator, handler)
    }
}
