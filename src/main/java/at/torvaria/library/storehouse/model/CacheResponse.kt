/*
 * A Response tagged CACHE. transform builds a new CacheResponse with the given data and the same
 * age, status, messages and error, so mapped data stays tagged as cached.
 */
package at.torvaria.library.storehouse.model

import at.torvaria.library.storehouse.error.StorehouseError
import java.util.Date

/**
 * Response whose data was read from a cache.
 */
class CacheResponse<out T>(data: T?,
                           dataAge: Date? = null,
                           loadingStatus: LoadingStatus = LoadingStatus.IDLE,
                           errorMessage: Int? = null,
                           errorMessageString: String? = null,
                           error: StorehouseError? = null) :
    Response<T>(data, loadingStatus, errorMessage, errorMessageString, error, dataAge) {

    override fun type(): ResponseType = ResponseType.CACHE

    override fun <S> transform(data: S): CacheResponse<S> =
        CacheResponse(data, dataAge, loadingStatus, errorMessage, errorMessageString, error)
}
