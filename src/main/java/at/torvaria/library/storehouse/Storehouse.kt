/*
 * initialize creates one Storehouse. Its session builders all share its context, SHOverseer and
 * preferences, and each builder gets a fresh SessionIdentifier and an AutoLogInfo of the calling
 * site. Network sessions go through the inner NetworkSessionStarter because their type parameter
 * comes from the handler. The companion logger is separate state: a logger set before initialize
 * is kept, otherwise initialize installs a GlobalStorehouseLogger.
 */
package at.torvaria.library.storehouse

import android.content.Context
import android.content.SharedPreferences
import at.torvaria.library.storehouse.logger.AutoLogInfo
import at.torvaria.library.storehouse.logger.GlobalStorehouseLogger
import at.torvaria.library.storehouse.logger.StorehouseLoggable
import at.torvaria.library.storehouse.session.NetworkOrLocalStorageSession
import at.torvaria.library.storehouse.session.NetworkSession
import at.torvaria.library.storehouse.session.SessionIdentifier
import at.torvaria.library.storehouse.session.SimplyExecuteSession
import at.torvaria.library.storehouse.task.Task

/**
 * The process-wide storehouse: holds what every session is built with (the app [context], the
 * network request indicator [shOverseer] and the storehouse preferences [pref]) and offers
 * session shortcuts. Set up once with [initialize].
 *
 * [conf] is the configuration number the app passes; the library itself does not read it.
 */
class Storehouse private constructor(val context: Context, val conf: Int) {

    /**
     * Created with the instance, so every session from it shares this counter; a second initialize
     * makes a fresh one.
     */
    val shOverseer = SHOverseer()
    val pref: SharedPreferences = context.getSharedPreferences("storehouse", Context.MODE_PRIVATE)

    /**
     * A network session whose type comes from the handler given to [NetworkSessionStarter.assembling].
     */
    fun getNetworkSession(): NetworkSessionStarter = NetworkSessionStarter()

    fun getSimplyExecute(): SimplyExecuteSession = SimplyExecuteSession(AutoLogInfo())

    fun <T> getNetworkOrLocalStorageSession(output: Task<T>): NetworkOrLocalStorageSession<T> {
        // AutoLogInfo is created here, inside the library, so its captured frame is the app code
        // that asked for the session.
        return NetworkOrLocalStorageSession(SessionIdentifier(), context, output, AutoLogInfo(), shOverseer, pref)
    }

    inner class NetworkSessionStarter {

        fun <T> assembling(handler: StrategyHandler.Network<T>): NetworkSession<T> {
            // No output task here, unlike getNetworkOrLocalStorageSession.
            return NetworkSession<T>(SessionIdentifier(), context, null, AutoLogInfo(), shOverseer, pref)
                .assembling(handler)
        }
    }

    companion object {

        private var singleton: Storehouse? = null

        /** The logger all strategies report to; [initialize] sets the default one if none is registered. */
        var logger: StorehouseLoggable? = null

        /**
         * Each call replaces the instance, and objects built earlier keep the previous overseer
         * and preferences.
         */
        fun initialize(context: Context, conf: Int) {
            singleton = Storehouse(context, conf)
            if (logger == null) {
                logger = GlobalStorehouseLogger(context)
            }
        }

        /**
         * This throws until initialize has run once.
         */
        val instance: Storehouse
            /**
             * Renames the getter for Java to instance(), since its default name getInstance()
             * would clash with the function below.
             */
            @JvmName("instance")
            get() = singleton ?: throw IllegalStateException("Must Initialize Storehouse before using instance")

        fun getInstance(): Storehouse = instance
    }
}
