package at.torvaria.library.storehouse.logger

import android.content.Context
import android.content.pm.ApplicationInfo
import android.util.Log
import at.torvaria.library.storehouse.model.BaseResponse

/**
 * Default [StorehouseLoggable] implementation.
 */
open class GlobalStorehouseLogger(var applicationContext: Context) : StorehouseLoggable {

    // logging config object
    @Suppress("PropertyName")
    val LOGGER_TAG: String = "SHLogger"
    /**
     * With the default level error, only error() writes anything. Debug, success and event output
     * all need the level set to trace.
     */
    var loggerLevel : LoggerLevel = LoggerLevel.error
    /**
     * Setting this to false silences every method, including error, whatever the level is.
     */
    protected var loggingEnabled: Boolean = true
    protected var details: Boolean = false

    override fun error(storehouseLogger: StorehouseLogger, response: BaseResponse) {
        if (!loggingEnabled) return

        // if logger level is error or trace we need to log this anyway
        if (loggerLevel == LoggerLevel.error || loggerLevel == LoggerLevel.trace) {
            // Errors are not limited to debug builds, so they are logged in release builds too
            // whenever the level is error or trace.
            Log.e(LOGGER_TAG, printErrorLog(storehouseLogger, response))
        }
    }

    override fun debug(storehouseLogger: StorehouseLogger, message: String) {
        if (!loggingEnabled) return

        // IMPORTANT! only print logs for debug-builds!!
        if(isDebugBuild() && loggerLevel == LoggerLevel.trace) {
            Log.d(LOGGER_TAG, printDebugLog(storehouseLogger, message))
        }
    }

    override fun success(storehouseLogger: StorehouseLogger, response: BaseResponse) {
        if (!loggingEnabled) return

        // IMPORTANT! only print logs for debug-builds!!
        if(isDebugBuild() && loggerLevel == LoggerLevel.trace) {
            Log.i(LOGGER_TAG, printSuccessLog(storehouseLogger, response, details))
        }
    }

    override fun event(
        storehouseLogger: StorehouseLogger,
        msg: String,
        tr: Throwable?,
        tag: String?
    ) {
        if (!loggingEnabled) return

        if(loggerLevel == LoggerLevel.trace) {
            // Unlike debug and success, event logs also appear in release builds when the level is
            // trace. A null tag falls back to LOGGER_TAG, and a null tr logs with no stack trace.
            Log.d(tag ?: LOGGER_TAG, printDebugLog(storehouseLogger, msg), tr)
        }
    }

    /**
     * Function to print the string for the error-log.
     */
    private fun printErrorLog(storehouseLogger: StorehouseLogger, response: BaseResponse): String {
        // If the response has no error, the message prints as "null" and the stack-trace argument
        // is null, which %s also renders as "null".
        return String.format("ERROR -> File: %s, Function: %s, Strategy: %s, Livestyle: %s, ErrorMsg: %s, StackTrace: %s",
            storehouseLogger.lgLogInfo.file, storehouseLogger.lgLogInfo.function, storehouseLogger.loggerTag,
            storehouseLogger.lgLivestyleLogger.printEvent(), response.error?.asException()?.message ?: "null",
            response.error?.asException()?.let { Log.getStackTraceString(it) })
    }

    /**
     * Function to print the string for the success-log.
     *
     * The [details] boolean sets whether the long description of this response is used
     * instead of the short one.
     */
    private fun printSuccessLog(storehouseLogger: StorehouseLogger, response: BaseResponse, details: Boolean): String {
        // Choosing getDescription or getShortDescription may call context.getString, so a stale or
        // invalid resource id in errorMessage throws while building the log line.
        return String.format("SUCCESS -> File: %s, Function: %s, Strategy: %s, Livestyle: %s, Response: %s",
            storehouseLogger.lgLogInfo.file, storehouseLogger.lgLogInfo.function, storehouseLogger.loggerTag,
            storehouseLogger.lgLivestyleLogger.printEvent(), if(details) response.getDescription(this.applicationContext) else response.getShortDescription(this.applicationContext))
    }

    /**
     * Function to print the string for the verbose-log.
     */
    private fun printDebugLog(storehouseLogger: StorehouseLogger, message: String): String {
        return String.format("DEBUG -> File: %s, Function: %s, Strategy: %s, Livestyle: %s, Message: %s",
            storehouseLogger.lgLogInfo.file, storehouseLogger.lgLogInfo.function, storehouseLogger.loggerTag,
            storehouseLogger.lgLivestyleLogger.printEvent(), message)
    }

    /**
     * Function to check if we should print the logs. Only debuggable builds will show the logs.
     */
    protected fun isDebugBuild(): Boolean {
        // The FLAG_DEBUGGABLE bit comes from the running app's manifest, not from a build
        // constant, so a release build with debuggable set to true also prints debug and success
        // logs.
        return applicationContext.applicationInfo.let { (it.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0 }
    }

    /**
     * This empty companion object gives extension functions a place to attach to
     * GlobalStorehouseLogger.Companion.
     */
    companion object
}
