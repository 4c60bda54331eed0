package at.torvaria.library.storehouse

import at.torvaria.baselibrary.databasemanager.DaoEmptyException
import at.torvaria.library.storehouse.model.CacheResponse
import at.torvaria.library.storehouse.model.LocalStorageResponse
import at.torvaria.library.storehouse.model.NetworkResponse
import at.torvaria.library.storehouse.model.Response
import at.torvaria.library.storehouse.model.SimplyExecuteResponse
import java.io.IOException
import java.util.concurrent.ExecutionException

/**
 * [StrategyHandler] includes all handler-interfaces which will handle our data in a specific
 * strategy step.
 */
object StrategyHandler {

    /**
     * Interface which should be implemented by adapters witch will use the
     * [LivestyleStrategy.EXTENSIVE] livestyle.
     * When this interface is implemented you will get the possibility to get all your user defined
     * Interceptors from the [InterceptorAdapter] and the main data from the servers response.
     */
    interface Modelizer<T> {

        /**
         * Whatever is returned here replaces the result, so an implementation that does not change
         * the data must return the incoming result unchanged.
         */
        suspend fun extensive(adapter: InterceptorAdapter, result: T): T

    }

    /**
     * Interface witch will us the option to just use [LivestyleStrategy.SIMPLY_EXECUTE] livestyle.
     * When this is implemented you should receive the possibility to just execute a specific logic
     * which get called if your [StrategyHandler.SimplyExecute] set the livestyle.
     *
     * Note: Error actions will be automatically run/handled.
     */
    interface SimplyExecute {

        /**
         * Implementations are expected to report failures by throwing InterruptedException or
         * ExecutionException rather than by returning an error response themselves.
         */
        @Throws(InterruptedException::class, ExecutionException::class)
        suspend fun loadData(adapter: StorhouseBaseAdapter): SimplyExecuteResponse

    }

    /**
     * Interface witch will us the option to only use [LivestyleStrategy.NETWORK] livestyle.
     * When this is implemented you should receive the possibility to just execute a specific logic
     * which get called if your [StrategyHandler.Network] set the livestyle.
     */
    interface Network<T> {

        @Throws(IOException::class, DaoEmptyException::class, InterruptedException::class, ExecutionException::class)
        suspend fun loadFromNetwork(adapter: StorhouseAdapter<T>): NetworkResponse<T>

    }

    /**
     * Interface witch will us the option to only use [LivestyleStrategy.CACHE] livestyle.
     * When this is implemented you should receive the possibility to just execute a specific logic
     * which get called if your [StrategyHandler.Cash] set the livestyle.
     */
    interface Cash<T> {

        suspend fun loadFromCash(adapter: StorhouseAdapter<T>): CacheResponse<T>

    }

    /**
     * Interface witch will us the option to only use [LivestyleStrategy.LOCAL_STORAGE] livestyle.
     * When this is implemented you should receive the possibility to just execute a specific logic
     * which get called if your [StrategyHandler.LocalStorage] set the livestyle.
     */
    interface LocalStorage<T> {

        @Throws(
            IOException::class,
            DaoEmptyException::class,
            at.torvaria.oesterreichlibrary.dao.DaoEmptyException::class
        )
        /**
         * Both DaoEmptyException types are declared because they come from different packages and
         * share a name, so Java callers must be prepared to catch either one.
         */
        suspend fun loadFromDao(adapter: StorhouseAdapter<T>): LocalStorageResponse<T>

    }

    /**
     * Interface witch will us the option to only use [LivestyleStrategy.NETWORK_LOCALSTORAGE] livestyle.
     * When this is implemented you should receive the possibility to just execute a specific logic
     * which get called if your [StrategyHandler.NetworkOrLocalStorage] set the livestyle.
     *
     * Note: this is a combination of [StrategyHandler.Network] and [StrategyHandler.LocalStorage].
     */
    interface NetworkOrLocalStorage<T> : Network<T>, LocalStorage<T>

    /**
     * Interface witch will us the option to only use [LivestyleStrategy.MULTI] livestyle.
     * When this is implemented you should receive the possibility to get all fetch all responses
     * and handle them again in the [Multi.finishHandler] function.
     */
    interface Multi<T> {

        /**
         * The MultiAdapter is passed in so that this handler can combine the responses already
         * gathered into one MultiResponse.
         */
        suspend fun finishHandler(adapter: MultiAdapter): Response<T>

    }
}
