/*
 * Returns the same instance when it already is a NetworkResponse. Otherwise it copies data,
 * status, messages and error, dropping the original type and age.
 */
package at.torvaria.library.storehouse.model

/**
 * Re-types the response of a nested strategy as the [NetworkResponse] a network handler returns.
 */
object NetworkResponseConverter {

    fun <T> convert(response: Response<T>): NetworkResponse<T> {
        if (response is NetworkResponse<T>) return response
        return NetworkResponse(response.data, response.loadingStatus, response.errorMessage,
            response.errorMessageString, response.error)
    }
}
