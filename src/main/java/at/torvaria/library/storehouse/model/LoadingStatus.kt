/*
 * Response constructors default to IDLE; LocalStorageResponse.success sets SUCCESS.
 */
package at.torvaria.library.storehouse.model

/**
 * State of a response: not started, running, finished with data or finished with an error.
 */
enum class LoadingStatus {
    IDLE,
    LOADING,
    SUCCESS,
    ERROR
}
