/*
 * Statuses that NetworkBoundData's isLoading and isError test against.
 */
package at.torvaria.baselibrary.oldcacheabletool

enum class LoadingStatus {
    LOADING,
    SUCCESS,
    ERROR
}
