/*
 * Chained builder: assembling stores the handler and returns this, and build wraps it with the log
 * info in a new SimplyExecuteStrategy. Calling build before assembling throws, because handler is
 * lateinit.
 */
package at.torvaria.library.storehouse.session

import at.torvaria.library.storehouse.StrategyHandler
import at.torvaria.library.storehouse.logger.AutoLogInfo
import at.torvaria.library.storehouse.strategy.SimplyExecuteStrategy

/**
 * Builds a [SimplyExecuteStrategy] (see Storehouse.getSimplyExecute).
 */
class SimplyExecuteSession(private val logInfo: AutoLogInfo) {

    private lateinit var handler: StrategyHandler.SimplyExecute

    fun assembling(handler: StrategyHandler.SimplyExecute): SimplyExecuteSession {
        this.handler = handler
        return this
    }

    fun build(): SimplyExecuteStrategy = SimplyExecuteStrategy(logInfo, handler)
}
