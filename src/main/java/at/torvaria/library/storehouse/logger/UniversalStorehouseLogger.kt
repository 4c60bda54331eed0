/*
 * Runs the GlobalStorehouseLogger behaviour first and then forwards exceptions to the GSLogger,
 * both gated by the inherited loggingEnabled. Construction overwrites Storehouse.logger, so the
 * last instance built wins, even over the default set by Storehouse.initialize.
 */
package at.torvaria.library.storehouse.logger

import android.content.Context
import at.torvaria.library.core.logger.GSLogger
import at.torvaria.library.storehouse.Storehouse
import at.torvaria.library.storehouse.model.BaseResponse

/**
 * Storehouse logger that also hands errors to the company [GSLogger]. Creating it registers it
 * as the logger all strategies report to.
 */
class UniversalStorehouseLogger(private val gsLogger: GSLogger, context: Context) :
    GlobalStorehouseLogger(context) {

    /** When `true`, the throwable of an event (e.g. a network failure covered by the local copy) goes to the GSLogger too. */
    var trackEvents: Boolean = false

    init {
        Storehouse.logger = this
    }

    override fun error(storehouseLogger: StorehouseLogger, response: BaseResponse) {
        super.error(storehouseLogger, response)
        if (loggingEnabled) {
            // Responses without an error send nothing.
            response.error?.asException()?.let { gsLogger.error(it) }
        }
    }

    override fun event(storehouseLogger: StorehouseLogger, msg: String, tr: Throwable?, tag: String?) {
        super.event(storehouseLogger, msg, tr, tag)
        // A message without a throwable never reaches the GSLogger, whatever trackEvents says.
        if (loggingEnabled && trackEvents && tr != null) {
            gsLogger.error(tr)
        }
    }
}
