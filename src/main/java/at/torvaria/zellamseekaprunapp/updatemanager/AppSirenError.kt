/*
 * Lists the failures AppSiren passes to wail handlers: three fixed cases and one that wraps a
 * Throwable. asException turns any case into a plain Exception with a fixed message.
 */
package at.torvaria.zellamseekaprunapp.updatemanager

/**
 * All Errors for AppSiren
 */
sealed class AppSirenError {
    object NetworkNotAvailableFailure : AppSirenError()
    object AppBundleInfosFailure : AppSirenError()
    object NetworkResponseIsNullFailure : AppSirenError()
    data class UnknownError(val throwable: Throwable): AppSirenError()

    /**
     * The when has no else, so adding a subclass requires a new branch here. In the UnknownError
     * text, "\\n" gives a backslash and an n, not a line break, followed by the throwable's
     * toString().
     */
    fun asException(): Exception {
        return Exception(
            when (this) {
                is NetworkNotAvailableFailure -> "[Siren Error] Network not available"
                is AppBundleInfosFailure -> "[Siren Error] Bundle-Info is not set"
                is NetworkResponseIsNullFailure -> "[Siren Error] Get null by network response"
                is UnknownError -> "[Siren Error] Error retrieving App Store data as an error was returned\\nAlso, the following system level error was returned: ${this.throwable}"
            }
        )
    }
}
