/*
 * Entry names are lowercase, hence the suppressed naming inspection.
 */
package at.torvaria.library.storehouse.logger

/**
 * How much the storehouse loggers write: only errors, or everything.
 */
@Suppress("EnumEntryName")
enum class LoggerLevel {
    error,
    trace
}
