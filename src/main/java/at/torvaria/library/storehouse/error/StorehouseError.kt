/*
 * Callers branch on the subclass for the failure kind and take the wrapped throwable from
 * asException.
 */
package at.torvaria.library.storehouse.error

/**
 * Why a storehouse request failed. Each kind carries the exception that caused it.
 */
sealed class StorehouseError(private val cause: Throwable) {

    /** Loading from the network failed, e.g. with an HttpException for a non-2xx answer. */
    class LoadFromNetworkFailed(cause: Throwable) : StorehouseError(cause)

    /** Reading the local storage failed (an empty storage is not an error). */
    class LoadFromLocalStorageFailed(cause: Throwable) : StorehouseError(cause)

    /** A simply-execute or multi handler threw. */
    class ExecutionFailed(cause: Throwable) : StorehouseError(cause)

    /**
     * Declared nullable, yet always non-null, because cause is a non-null constructor parameter.
     */
    fun asException(): Throwable? = cause

    /**
     * Example: a timeout gives "LoadFromNetworkFailed(java.net.SocketTimeoutException: ...)".
     */
    override fun toString(): String = "${javaClass.simpleName}($cause)"
}
