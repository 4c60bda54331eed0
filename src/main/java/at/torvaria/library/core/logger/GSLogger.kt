/*
 * One logger is kept in a companion field: initialize stores it, a later call replaces it, and
 * singleton() returns the current one.
 */
package at.torvaria.library.core.logger

/**
 * The company-wide logger. One implementation (for example a Sentry logger) is registered once
 * with [initialize] and reached everywhere through [singleton].
 */
abstract class GSLogger {

    /** Reports an error that the app caught. */
    abstract fun error(t: Throwable)

    companion object {

        // Null until initialize runs.
        private var singleton: GSLogger? = null

        fun initialize(logger: GSLogger) {
            singleton = logger
        }

        /**
         * This throws until initialize has run once.
         */
        fun singleton(): GSLogger {
            return singleton ?: throw IllegalStateException("Must Initialize GSLogger before using singleton()")
        }
    }
}
