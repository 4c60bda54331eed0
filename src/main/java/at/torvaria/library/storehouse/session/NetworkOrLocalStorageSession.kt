/*
 * Gathers the handler and the cache settings through chained setters, and build passes them
 * unchanged to NetworkOrLocalStorageStrategy, which decides how they combine. Only assembling is
 * required before build, since handler is lateinit; the other settings have defaults.
 */
package at.torvaria.library.storehouse.session

import android.content.Context
import android.content.SharedPreferences
import at.torvaria.library.storehouse.SHOverseer
import at.torvaria.library.storehouse.StrategyHandler
import at.torvaria.library.storehouse.logger.AutoLogInfo
import at.torvaria.library.storehouse.strategy.NetworkMode
import at.torvaria.library.storehouse.strategy.NetworkOrLocalStorageStrategy
import at.torvaria.library.storehouse.task.Task
import java.util.Date

/**
 * Builds a [NetworkOrLocalStorageStrategy].
 */
class NetworkOrLocalStorageSession<T>(identifier: SessionIdentifier,
                                      context: Context,
                                      output: Task<T>?,
                                      logInfo: AutoLogInfo,
                                      networkRequestIndicator: SHOverseer,
                                      pref: SharedPreferences) :
    Session<T>(identifier, context, output, logInfo, networkRequestIndicator, pref) {

    private lateinit var handler: StrategyHandler.NetworkOrLocalStorage<T>
    /**
     * Passed to the strategy as null when localCacheAge is never called.
     */
    private var localCacheAge: (() -> Date)? = null
    /**
     * In milliseconds, default 0; for 15 minutes pass 15 * 60 * 1000 = 900000.
     */
    private var maxCacheAgeInMs = 0L
    /**
     * A new Normal instance per session unless setNetworkMode replaces it.
     */
    private var networkMode: NetworkMode = NetworkMode.Normal()
    /**
     * Default true; only useCacheIsPossible changes it.
     */
    private var useCacheIsPossible = true

    fun assembling(handler: StrategyHandler.NetworkOrLocalStorage<T>): NetworkOrLocalStorageSession<T> {
        this.handler = handler
        return this
    }

    /** Gives the date the local copy was stored; may throw DaoEmptyException when there is none. */
    fun localCacheAge(block: () -> Date): NetworkOrLocalStorageSession<T> {
        localCacheAge = block
        return this
    }

    /** How old the local copy may be to be served in [NetworkMode.Normal]. */
    fun setMaxCacheAgeInMs(maxCacheAgeInMs: Long): NetworkOrLocalStorageSession<T> {
        this.maxCacheAgeInMs = maxCacheAgeInMs
        return this
    }

    fun setNetworkMode(networkMode: NetworkMode): NetworkOrLocalStorageSession<T> {
        this.networkMode = networkMode
        return this
    }

    /** `false`: [NetworkMode.Normal] asks the network even for a fresh local copy (kept as fallback). */
    fun useCacheIsPossible(useCacheIsPossible: Boolean): NetworkOrLocalStorageSession<T> {
        this.useCacheIsPossible = useCacheIsPossible
        return this
    }

    /**
     * Each build makes a new strategy from the current settings, so one session can build several.
     */
    fun build(): NetworkOrLocalStorageStrategy<T> {
        return NetworkOrLocalStorageStrategy(identifier, output, logInfo, networkRequestIndicator, handler,
            localCacheAge, maxCacheAgeInMs, networkMode, useCacheIsPossible)
    }
}
