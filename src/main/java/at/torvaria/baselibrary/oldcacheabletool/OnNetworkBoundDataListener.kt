/*
 * Receives NetworkBoundData outcomes; onSuccess also gets the data itself beside the wrapper.
 */
package at.torvaria.baselibrary.oldcacheabletool

interface OnNetworkBoundDataListener<T> {
    fun onSuccess(data: T, t: NetworkBoundData<out T>)

    fun onLoading(t: NetworkBoundData<out T>)

    fun onError(t: NetworkBoundData<out T>)
}
