/*
 * Lists the failures AppSiren reports through Result.Error. UnknownError wraps the underlying
 * throwable, such as an HttpException or a request failure. asException turns any case into a
 * plain Exception with a readable message.
 */
package at.torvaria.baselibrary.updatemanager

sealed class AppSirenError {
    object NetworkNotAvailableFailure : AppSirenError()
    object AppBundleInfosFailure : AppSirenError()
    data class UnknownError(val throwable: Throwable) : AppSirenError()
    object NetworkResponseIsNullFailure : AppSirenError()

    /**
     * Convert this [AppSirenError] into an [Exception].
     */
    fun asException(): Exception = when (this) {
        /**
         * The when expression is exhaustive over the sealed class, so adding a subclass requires a
         * new branch here.
         */
        NetworkNotAvailableFailure -> Exception("[Siren Error] Network not available")
        AppBundleInfosFailure -> Exception("[Siren Error] Bundle-Info is not set")
        NetworkResponseIsNullFailure -> Exception("[Siren Error] Get null by network response")
        is UnknownError -> Exception(
            "[Siren Error] Error retrieving App Store data as an error was returned\\n" +
                    "Also, the following system level error was returned: $throwable")
    }

}
