/*
 * Each method receives the reporting strategy's StorehouseLogger, which gives its call site, tag
 * and recorded steps, together with the outcome or message.
 */
package at.torvaria.library.storehouse.logger

import at.torvaria.library.storehouse.model.BaseResponse

/**
 * A logger the strategies report to (see Storehouse.logger).
 */
interface StorehouseLoggable {

    fun error(storehouseLogger: StorehouseLogger, response: BaseResponse)

    fun debug(storehouseLogger: StorehouseLogger, message: String)

    fun success(storehouseLogger: StorehouseLogger, response: BaseResponse)

    fun event(storehouseLogger: StorehouseLogger, msg: String, tr: Throwable?, tag: String?)
}
