/*
 * Unlike the other data responses it takes no dataAge and requires an explicit loadingStatus, so
 * every caller states the outcome. transform likewise carries no age.
 */
package at.torvaria.library.storehouse.model

import at.torvaria.library.storehouse.error.StorehouseError

/**
 * Response whose data was loaded from the network.
 */
class NetworkResponse<out T>(data: T?,
                             loadingStatus: LoadingStatus,
                             errorMessage: Int? = null,
                             errorMessageString: String? = null,
                             error: StorehouseError? = null) :
    Response<T>(data, loadingStatus, errorMessage, errorMessageString, error) {

    override fun type(): ResponseType = ResponseType.NETWORK

    override fun <S> transform(data: S): NetworkResponse<S> =
        NetworkResponse(data, loadingStatus, errorMessage, errorMessageString, error)
}
