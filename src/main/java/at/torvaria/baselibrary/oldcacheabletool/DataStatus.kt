/*
 * Values carried in the nullable dataStatus field of NetworkBoundData.
 */
package at.torvaria.baselibrary.oldcacheabletool

/**
 * Where the data of a NetworkBoundData came from.
 */
enum class DataStatus {
    FROM_LOCAL_CACHE,
    FROM_LOCAL_CACHE_BUT_STALE,
    LOCAL_CACHE_NOT_AVAILABLE,
    NOT_AVAILABLE
}
