/*
 * A view model that loads district messages and the app configuration as one combined result, and
 * separately loads recently sent push notification messages. Each public load method wraps the
 * caller's handler in a call built by CallBuilder and launches a strategy on viewModelScope.
 * loadData and refreshData both use getMultipleData, which registers the two repository calls in
 * one session and merges their responses in finishHandler; the two methods differ only in the
 * NetworkMode they pass. The repositories and push worker are lateinit, so init must run before
 * any load method, which create does.
 */
package at.torvaria.landsalzburgapp.viewcontroller.bezirk

import android.app.Application
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.viewModelScope
import at.torvaria.landsalzburgapp.dao.model.AppConfig
import at.torvaria.landsalzburgapp.dao.model.DistrictMessageCollection
import at.torvaria.landsalzburgapp.repository.AppConfigRepository
import at.torvaria.landsalzburgapp.repository.DistrictMessageRepository
import at.torvaria.library.storehouse.MultiAdapter
import at.torvaria.library.storehouse.ResponseListener
import at.torvaria.library.storehouse.Storehouse
import at.torvaria.library.storehouse.StrategyHandler
import at.torvaria.library.storehouse.call.CallBuilder
import at.torvaria.library.storehouse.logger.AutoLogInfo
import at.torvaria.library.storehouse.model.LoadingStatus
import at.torvaria.library.storehouse.model.MultiResponse
import at.torvaria.library.storehouse.model.Response
import at.torvaria.library.storehouse.session.MuliSession
import at.torvaria.library.storehouse.session.SessionIdentifier
import at.torvaria.library.storehouse.strategy.MultiStrategy
import at.torvaria.library.storehouse.strategy.NetworkMode
import at.torvaria.library.storehouse.task.Task
import at.torvaria.oesterreichlibrary.dao.model.PushNotificationMessage
import at.torvaria.oesterreichlibrary.repository.FirebasePushNotificationWorker
import java.util.ArrayList
import java.util.Date

class DistrictViewModel : ViewModel() {

    /**
     * These are set only by init; reading any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var districtMessageRepository: DistrictMessageRepository
    private lateinit var appConfigRepository: AppConfigRepository
    private lateinit var pushNotificationWorker: FirebasePushNotificationWorker

    companion object {
        fun create(
            activity: FragmentActivity,
            context: Application,
            districtMessageRepository: DistrictMessageRepository,
            appConfigRepository: AppConfigRepository,
            pushNotificationWorker: FirebasePushNotificationWorker
        ): DistrictViewModel {
            // ViewModelProviders hands back the instance already scoped to this activity, so each
            // call to create runs init again and replaces the dependencies on that same instance.
            val vieModel = ViewModelProviders.of(activity).get(DistrictViewModel::class.java)
            vieModel.init(districtMessageRepository, appConfigRepository, pushNotificationWorker)
            return vieModel
        }
    }

    fun init(
        districtMessageRepository: DistrictMessageRepository,
        appConfigRepository: AppConfigRepository,
        pushNotificationWorker: FirebasePushNotificationWorker
    ) {
        this.districtMessageRepository = districtMessageRepository
        this.appConfigRepository = appConfigRepository
        this.pushNotificationWorker = pushNotificationWorker
    }

    /**
     * The same Task is passed to every session that getMultipleData builds, so results from
     * loadData and refreshData go through this one shared object.
     */
    var dataLiveData: Task<Pair<ArrayList<DistrictMessageCollection>, AppConfig?>> =
        Task()

    /**
     * Load the data and force network refresh
     */
    fun refreshData(closure: (ResponseListener<Pair<ArrayList<DistrictMessageCollection>, AppConfig?>>) -> Unit) {
        CallBuilder<Pair<ArrayList<DistrictMessageCollection>, AppConfig?>>()
            .setResponseHandler(closure)
            .build()
            .let {
                // Both repositories receive TryUpdateFromNetwork here, while loadData falls back
                // to the default NetworkMode.Normal.
                getMultipleData(NetworkMode.TryUpdateFromNetwork())
                    .setCallHandler(it)
                    .launchExecute(viewModelScope)
            }
    }


    /**
     * Load the data but try to return the stored/cache version first
     */
    fun loadData(closure: (ResponseListener<Pair<ArrayList<DistrictMessageCollection>, AppConfig?>>) -> Unit) {
        CallBuilder<Pair<ArrayList<DistrictMessageCollection>, AppConfig?>>()
            .setResponseHandler(closure)
            .build()
            .let {
                getMultipleData()
                    .setCallHandler(it)
                    .launchExecute(viewModelScope)
            }
    }


    fun getMessages(closure: ((ResponseListener<ArrayList<PushNotificationMessage>>) -> Unit)) {
        CallBuilder<ArrayList<PushNotificationMessage>>()
            .setResponseHandler(closure)
            .build()
            .let {
                // The one-week cutoff is computed at call time, so the window moves with every
                // call.
                pushNotificationWorker.connector.getPreviouslySentPushMessages(
                    NetworkMode.TryUpdateFromNetwork(),
                    50,
                    // one week back from now
                    Date(Date().time - 604800000L)
                )
                    .setCallHandler(it)
                    .launchExecute(viewModelScope)
            }

    }


    /**
     * Main data collection, executes a strategy of retrieving data from repository
     * If the strategy is based on repository the repositories should follow a similar
     * Structure to get this data
     */
    private fun getMultipleData(
        networkMode: NetworkMode = NetworkMode.Normal()
    ): MultiStrategy<Pair<ArrayList<DistrictMessageCollection>, AppConfig?>> {
        // The shared Storehouse instance supplies the context, overseer and preferences for each
        // new session.
        val instance = Storehouse.instance
        return MuliSession(
            SessionIdentifier(),
            instance.context,
            dataLiveData,
            AutoLogInfo(),
            instance.shOverseer,
            instance.pref
        ).assembling(object : StrategyHandler.Multi<Pair<ArrayList<DistrictMessageCollection>, AppConfig?>> {
            override suspend fun finishHandler(
                adapter: MultiAdapter
            ): Response<Pair<ArrayList<DistrictMessageCollection>, AppConfig?>> {

                var messagesResponse: Response<*>? = null

                // Responses are checked in responseList order and the loop stops at the first
                // match, so if two responses hold message collections only the first is used.
                for ((_, value) in adapter.responseList) {
                    // A response counts as district messages only if its data is a collection
                    // whose first element is a DistrictMessageCollection; an empty message list
                    // is never matched here and is taken as empty below.
                    val isDestricMessages = value.data is Collection<*> && (value.data as Collection<*>).firstOrNull() is DistrictMessageCollection
                    if (isDestricMessages) {
                        messagesResponse = value
                        break
                    }
                }

                // When no response matched, the result is an empty list rather than null, so
                // callers always receive a list.
                @Suppress("UNCHECKED_CAST")
                val messages = messagesResponse?.data as ArrayList<DistrictMessageCollection>? ?: arrayListOf()

                var appConfigResponse : Response<*>? = null

                // The config is found the same way: the first response whose data is an AppConfig
                // wins.
                for ((_, value) in adapter.responseList) {
                    if (value.data is AppConfig) {
                        appConfigResponse = value
                        break
                    }
                }

                // Without a config response the merge throws instead of producing a result, even
                // when messages were loaded.
                if (appConfigResponse == null) throw IllegalArgumentException()

                // The result pairs the messages with the config and is marked SUCCESS. For
                // example, an empty message response together with a loaded config gives an empty
                // list and that config. errorByMulti is returned only when the config data is
                // null.
                return appConfigResponse.data?.let {
                    MultiResponse<Pair<ArrayList<DistrictMessageCollection>, AppConfig?>>(
                        messages to (appConfigResponse.data!! as AppConfig),
                        loadingStatus = LoadingStatus.SUCCESS
                    )
                } ?:
                    Response.Factory.errorByMulti()
            }
        }).register(
            districtMessageRepository.getDistrictMessages(networkMode)
        ).register(
            appConfigRepository.getAppConfig(networkMode)
        ).build()
    }
}
