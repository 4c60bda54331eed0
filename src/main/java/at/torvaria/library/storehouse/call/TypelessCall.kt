/*
 * A simply-execute run reports a SimplyExecuteResponse. TypelessFoundationCall reduces it to its
 * isSuccess flag for the closure that the builder collected.
 */
package at.torvaria.library.storehouse.call

import at.torvaria.library.storehouse.model.SimplyExecuteResponse

/**
 * Receives the end of a simply-execute run.
 */
interface TypelessCall {

    fun onResponse(response: SimplyExecuteResponse)
}

/**
 * The [TypelessCall] the builder makes: tells its closure whether the run succeeded.
 */
class TypelessFoundationCall(private val closure: (Boolean) -> Unit) : TypelessCall {

    override fun onResponse(response: SimplyExecuteResponse) {
        // Only the flag reaches the closure; error and messages are dropped.
        closure(response.isSuccess())
    }
}

class TypelessCallBuilder {

    /**
     * No-op default, so build works without a handler.
     */
    private var closure: (Boolean) -> Unit = {}

    fun setSimpleResponseHandler(closure: (Boolean) -> Unit): TypelessCallBuilder {
        this.closure = closure
        return this
    }

    fun build(): TypelessCall = TypelessFoundationCall(closure)
}
