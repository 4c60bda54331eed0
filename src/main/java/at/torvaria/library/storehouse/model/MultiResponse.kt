/*
 * Tagged MULTI. transform copies status, messages, error and age into a new MultiResponse that
 * holds the new data.
 */
package at.torvaria.library.storehouse.model

import at.torvaria.library.storehouse.error.StorehouseError
import java.util.Date

/**
 * Response that merges the responses of several strategies into one.
 */
class MultiResponse<out T>(data: T?,
                           dataAge: Date? = null,
                           loadingStatus: LoadingStatus = LoadingStatus.IDLE,
                           errorMessage: Int? = null,
                           errorMessageString: String? = null,
                           error: StorehouseError? = null) :
    Response<T>(data, loadingStatus, errorMessage, errorMessageString, error, dataAge) {

    /**
     * Lets callers tell a merged result from a single-source one without a type check.
     */
    override fun type(): ResponseType = ResponseType.MULTI

    override fun <S> transform(data: S): MultiResponse<S> =
        MultiResponse(data, dataAge, loadingStatus, errorMessage, errorMessageString, error)
}
