/*
 * Holds one handler, replaced by whichever setResponseHandler ran last, and build wraps it in a
 * Call. The top-level CallBuilder function runs setup and build in one expression.
 */
package at.torvaria.library.storehouse.call

import at.torvaria.library.storehouse.ResponseListener

/**
 * Builds the [Call] given to a strategy's setCallHandler.
 */
class CallBuilder<T> {

    /**
     * No-op default, so building without a handler gives a Call that ignores every state.
     */
    private var handler: (ResponseListener<T>) -> Unit = {}

    /** The handler gets Loading, then Success or Error. */
    fun setResponseHandler(closure: (ResponseListener<T>) -> Unit): CallBuilder<T> {
        handler = closure
        return this
    }

    /**
     * Simple form: the handler gets only the end of the run, `true` with the data on success,
     * `false` on error (the data is then whatever the error response holds, usually null).
     */
    fun setResponseHandler(closure: (Boolean, T) -> Unit): CallBuilder<T> {
        // Loading is ignored, so the closure only hears the outcome; the casts to T are unchecked.
        handler = { listener ->
            @Suppress("UNCHECKED_CAST")
            when (listener) {
                is ResponseListener.Loading -> {}
                is ResponseListener.Success -> closure(true, listener.response.data as T)
                is ResponseListener.Error -> closure(false, listener.response.data as T)
            }
        }
        return this
    }

    /**
     * The handler is captured now, so later setResponseHandler calls don't change Calls already
     * built.
     */
    fun build(): Call<T> = Call.build(handler)
}

/**
 * Builds a [Call] in one step: `CallBuilder<T> { setResponseHandler(closure) }`.
 */
fun <T> CallBuilder(init: CallBuilder<T>.() -> Unit): Call<T> = CallBuilder<T>().apply(init).build()
