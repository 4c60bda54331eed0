/*
 * Result wrapper in which only action is mutable. isLoading and isError each OR the network and
 * local status, so both can be true at once, for example network LOADING with local ERROR.
 */
package at.torvaria.baselibrary.oldcacheabletool

import java.util.Date

/**
 * Result of the old cacheable tool: the data with the state of the network and the local load.
 */
data class NetworkBoundData<T>(
    val data: T? = null,
    var action: String = "general",
    val networkStatus: LoadingStatus? = null,
    val localStatus: LoadingStatus? = null,
    val dataStatus: DataStatus? = null,
    val networkMessage: String? = null,
    val localCacheDate: Date? = null
) {
    fun hasData(): Boolean = data != null

    fun isLoading(): Boolean = networkStatus == LoadingStatus.LOADING || localStatus == LoadingStatus.LOADING

    fun isError(): Boolean = networkStatus == LoadingStatus.ERROR || localStatus == LoadingStatus.ERROR
}
