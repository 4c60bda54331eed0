/*
 * Reads a fresh stack trace at construction, so it must be built inside the library call the app
 * made.
 */
package at.torvaria.library.storehouse.logger

/**
 * Captures where a session was built: the first stack frame outside the storehouse library.
 */
class AutoLogInfo {

    val file: String
    val function: String

    init {
        val origin = Throwable().stackTrace.firstOrNull {
            !it.className.startsWith("at.torvaria.library.storehouse.")
        }
        // Falls back to "unknown" when no frame lies outside the package or the frame lacks a file
        // name.
        file = origin?.fileName ?: "unknown"
        function = origin?.methodName ?: "unknown"
    }
}
