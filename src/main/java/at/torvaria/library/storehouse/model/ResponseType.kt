/*
 * Each Response subclass returns one fixed entry from type().
 */
package at.torvaria.library.storehouse.model

/**
 * Tells where the data of a response came from.
 */
enum class ResponseType {
    NETWORK,
    LOCAL_STORAGE,
    CACHE,
    MULTI,
    SIMPLY_EXECUTE
}
