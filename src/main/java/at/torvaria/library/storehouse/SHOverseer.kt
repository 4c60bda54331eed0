/*
 * watch raises an atomic counter before its suspend block and lowers it after;
 * isNetworkRequestRunning reads that counter, so concurrent loads from any thread are counted.
 */
package at.torvaria.library.storehouse

import java.util.concurrent.atomic.AtomicInteger

/**
 * Network request indicator shared by all sessions: counts the network loads running right now.
 */
class SHOverseer {

    private val runningRequests = AtomicInteger()

    /** `true` while at least one strategy is loading from the network. */
    val isNetworkRequestRunning: Boolean
        get() = runningRequests.get() > 0

    internal suspend fun <R> watch(block: suspend () -> R): R {
        runningRequests.incrementAndGet()
        try {
            return block()
        } finally {
            // Runs even when the block throws or its coroutine is cancelled, so the count cannot
            // stay above zero.
            runningRequests.decrementAndGet()
        }
    }
}
