package at.torvaria.library.storehouse.model

import android.content.Context
import at.torvaria.library.storehouse.error.StorehouseError
import java.util.Date

/**
 * [Response] will be the abstract implementation of every normal/extensive response. This
 * open class will include values/methodes which will be used in all response methodes for all
 * storehouse operations and strategies.
 */
abstract class Response<out T> (data: T? = null,
                            loadingStatus: LoadingStatus = LoadingStatus.IDLE,
                            errorMessage: Int? = null,
                            errorMessageString : String? = null,
                            error: StorehouseError? = null,
                            val dataAge: Date? = null) : BaseResponse(loadingStatus, errorMessage, errorMessageString, error) {
    companion object Factory {
        /**
         * Return a simple success-transport-object for [LivestyleStrategy.NETWORK]. Normally
         * this object will be returned on success-response for this livestyle.
         */
        fun <T> fromNetwork(data: T): NetworkResponse<T> {
            return NetworkResponse(
                data, LoadingStatus.SUCCESS
            )
        }

        /**
         * Return a simple success-transport-object for [LivestyleStrategy.LOCAL_STORAGE]. Normally
         * this object will be returned on success-response for this livestyle.
         */
        fun <T> fromLocalCache(data: T): LocalStorageResponse<T> {
            // loadingStatus is passed by name because the next positional parameter of these
            // subclasses may differ from NetworkResponse, which passes it by position.
            return LocalStorageResponse(
                data, loadingStatus = LoadingStatus.SUCCESS
            )
        }

        /**
         * Return a simple success-transport-object for [LivestyleStrategy.CACHE]. Normally
         * this object will be returned on success-response for this livestyle.
         */
        fun <T> fromCache(data: T): CacheResponse<T> {
            return CacheResponse(
                data, loadingStatus = LoadingStatus.SUCCESS
            )
        }

        /**
         * Return a simple success-transport-object for [LivestyleStrategy.MULTI]. Normally
         * this object will be returned on success-response for this livestyle.
         */
        fun <T> fromMulti(data: T): MultiResponse<T> {
            return MultiResponse(
                data, loadingStatus = LoadingStatus.SUCCESS
            )
        }

        /**
         * Return a simple error-transport-object for [LivestyleStrategy.NETWORK]. Normally
         * this object will be returned on failed-response for this livestyle.
         */
        fun <T> errorByNetwork(message: Int? = null, error: StorehouseError? = null, messageString : String? = null): NetworkResponse<T> {
            // Error factories always set data to null, so hasData() on their results is false.
            return NetworkResponse(
                null, LoadingStatus.ERROR, errorMessage = message, errorMessageString = messageString, error = error
            )
        }

        /**
         * Return a simple error-transport-object for [LivestyleStrategy.LOCAL_STORAGE]. Normally
         * this object will be returned on failed-response for this livestyle.
         */
        fun <T> errorByLocalCache(message: Int? = null,
                                  error: StorehouseError? = null,
                                  messageString : String? = null): LocalStorageResponse<T> {
            return LocalStorageResponse(
                null, loadingStatus = LoadingStatus.ERROR,
                errorMessage = message, errorMessageString = messageString, error = error
            )
        }

        /**
         * Return a simple error-transport-object for [LivestyleStrategy.CACHE]. Normally
         * this object will be returned on failed-response for this livestyle.
         */
        fun <T> errorByCache(message: Int? = null,
                             error: StorehouseError? = null,
                             messageString : String? = null): CacheResponse<T> {
            return CacheResponse(
                null, loadingStatus = LoadingStatus.ERROR,
                errorMessage = message, errorMessageString = messageString, error = error
            )
        }

        /**
         * Return a simple error-transport-object for [LivestyleStrategy.MULTI]. Normally
         * this object will be returned on failed-response for this livestyle.
         */
        fun <T> errorByMulti(message: Int? = null,
                             error: StorehouseError? = null,
                             messageString : String? = null): MultiResponse<T> {
            return MultiResponse(
                null, loadingStatus = LoadingStatus.ERROR,
                errorMessage = message, errorMessageString = messageString, error = error
            )
        }

        /**
         * Return a transport-object with [data] and [loadingStatus] whose kind is the one the
         * caller expects ([NetworkResponse], [LocalStorageResponse], [CacheResponse]; a plain
         * [Response] or [MultiResponse] gives a [MultiResponse], as asked for by multi handlers).
         */
        inline fun <T, reified R : Response<T>> build(data: T, loadingStatus: LoadingStatus): R {
            return when (R::class) {
                NetworkResponse::class -> NetworkResponse(data, loadingStatus)
                LocalStorageResponse::class -> LocalStorageResponse(data, loadingStatus = loadingStatus)
                CacheResponse::class -> CacheResponse(data, loadingStatus = loadingStatus)
                else -> MultiResponse(data, loadingStatus = loadingStatus)
            } as R
        }

        /**
         * Return a success-transport-object of the kind the caller expects, see [build].
         */
        inline fun <T, reified R : Response<T>> success(data: T): R {
            return build(data, LoadingStatus.SUCCESS)
        }

        /**
         * Return a success-transport-object for [LivestyleStrategy.MULTI] holding both values.
         */
        fun <A, B> build(first: A, second: B): MultiResponse<Pair<A, B>> {
            return fromMulti(Pair(first, second))
        }

        fun <T> network(data: T, loadingStatus: LoadingStatus): NetworkResponse<T> {
            return NetworkResponse(data, loadingStatus)
        }

        fun <T> successByNetwork(data: T): NetworkResponse<T> {
            return fromNetwork(data)
        }

        fun <T> localStorage(data: T): LocalStorageResponse<T> {
            return fromLocalCache(data)
        }

        fun <T> successByDao(data: T): LocalStorageResponse<T> {
            return fromLocalCache(data)
        }
    }

    // related to base object
    override var loadingStatus: LoadingStatus = loadingStatus
    override var error: StorehouseError? = error
    override var errorMessage: Int? = errorMessage
    override var errorMessageString: String? = errorMessageString

    /**
     * This is a read-only val, so only the status and error fields can change after construction.
     * A response whose status is SUCCESS can still hold null data.
     */
    val data : T? = data

    /**
     * Will help you to get a description of the current response, but in a human friendly form.
     */
    override fun getDescription(context: Context): String {
        // Unlike BaseResponse, errorMessageString is ignored here. A response that carries only a
        // raw string describes its message as "null".
        return "($loadingStatus, ${errorMessage?.let { context.getString(it) } ?: "null"})"
    }

    /**
     * Will help you to get a description of the current response, but in a short human-friendly
     * form.
     */
    override fun getShortDescription(context: Context): String {
        return "($loadingStatus, ${errorMessage?.let { context.getString(it) } ?: "null"})"
    }

    // related to normal response

    /**
     * Will return `true` if the [data] as value, so its not `null`.
     */
    fun hasData() : Boolean {
        // Success with null data is possible, so check this as well as isSuccess before reading
        // data.
        return this.data != null
    }

    /**
     * Return `true` if this response was responded by an network-response.
     */
    fun isNetworkResponse() : Boolean {
        // The type-check helpers rely on each subclass returning its own ResponseType from type().
        // Returning the wrong value makes these checks misreport where the data came from.
        return type() == ResponseType.NETWORK
    }

    /**
     * Return `true` if this response was responded by an local-cache-response.
     */
    fun isLocalCacheResponse() : Boolean {
        return type() == ResponseType.LOCAL_STORAGE
    }

    /**
     * Return `true` if this response was responded by an cache-response.
     */
    fun isCacheResponse() : Boolean {
        return type() == ResponseType.CACHE
    }

    /**
     * Return `true` if this response was responded by an multi-response.
     */
    fun isMultiResponse() : Boolean {
        return type() == ResponseType.MULTI
    }

    /**
     * Transform [data]. The closure of [block] provides you with the actual [data].
     */
    fun <R> withData(block: (T) -> R): R? =
        data?.let {
            // The block runs only when data is not null. Null data makes this return null without
            // calling it, so a null result does not tell apart missing data from a block that
            // returned null.
            block(it)
        }
}
