/*
 * Always builds a new object, even from a SimplyExecuteResponse, copying status, both messages and
 * error; data and age are dropped.
 */
package at.torvaria.library.storehouse.model

/**
 * Turns any response into the [SimplyExecuteResponse] a simply-execute handler returns, keeping
 * its status and error.
 */
object SimplyExecuteResponseConverter {

    fun convert(response: BaseResponse): SimplyExecuteResponse {
        return SimplyExecuteResponse(response.loadingStatus, response.errorMessage,
            response.errorMessageString, response.error)
    }
}
