package at.torvaria.library.storehouse.strategy

/**
 * How a network-or-local-storage strategy weighs the network against the local copy.
 */
sealed class NetworkMode {

    /** Serve the local copy while it is younger than the max cache age, else the network. */
    class Normal : NetworkMode()

    /** Network first; the local copy only when the network fails. */
    class TryUpdateFromNetwork : NetworkMode()

    /** Network only. */
    class ForceUpdateFormNetwork : NetworkMode()
}
