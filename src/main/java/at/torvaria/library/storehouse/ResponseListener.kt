/*
 * A sealed class with three subclasses, so a when over a listener covers every state without an
 * else branch. Out variance lets a listener of a subtype stand in for one of its supertype.
 */
package at.torvaria.library.storehouse

import at.torvaria.library.storehouse.model.Response

/**
 * The states a call handler is given while a strategy runs: [Loading] first, then [Success] or
 * [Error], each with the [response] of that moment.
 */
sealed class ResponseListener<out T>(val response: Response<T>) {

    class Loading<out T>(response: Response<T>) : ResponseListener<T>(response)

    class Success<out T>(response: Response<T>) : ResponseListener<T>(response)

    class Error<out T>(response: Response<T>) : ResponseListener<T>(response)
}
