/*
 * Loads the start screen's data. Four repository requests (service messages, service content, app
 * config and top videos) are merged into one Fourth result through a MuliSession, and recent push
 * messages are fetched separately. create fetches the activity-scoped instance and calls init with
 * the repositories, and init must run before any load method because the lateinit fields are read
 * there. loadData and refreshData differ only in network mode. Each load method wraps the caller's
 * closure in a call and launches the request in viewModelScope, and every combined session is also
 * handed the shared dataLiveData task.
 */
package at.torvaria.landsalzburgapp.viewcontroller.start

import android.app.Application

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.viewModelScope

import at.torvaria.baselibrary.util.Fourth
import at.torvaria.landsalzburgapp.dao.model.AppConfig
import at.torvaria.landsalzburgapp.dao.model.LSVideo
import at.torvaria.landsalzburgapp.dao.model.ServiceContentItem
import at.torvaria.landsalzburgapp.dao.model.ServiceMessage
import at.torvaria.landsalzburgapp.repository.AppConfigRepository
import at.torvaria.landsalzburgapp.repository.ServiceContentRepository
import at.torvaria.landsalzburgapp.repository.ServiceMessageRepository
import at.torvaria.landsalzburgapp.repository.VideoRepository
import at.torvaria.library.storehouse.ResponseListener
import at.torvaria.library.storehouse.Storehouse
import at.torvaria.library.storehouse.StrategyHandler
import at.torvaria.library.storehouse.MultiAdapter
import at.torvaria.library.storehouse.call.CallBuilder
import at.torvaria.library.storehouse.logger.AutoLogInfo
import at.torvaria.library.storehouse.model.Response
import at.torvaria.library.storehouse.session.MuliSession
import at.torvaria.library.storehouse.session.SessionIdentifier
import at.torvaria.library.storehouse.strategy.NetworkMode
import at.torvaria.library.storehouse.task.Task
import at.torvaria.oesterreichlibrary.dao.model.PushNotificationMessage
import at.torvaria.oesterreichlibrary.repository.FirebasePushNotificationWorker

import java.util.Date

class StartViewModel : ViewModel() {
    /**
     * This and the other four repository fields are set only in init, so calling a load method
     * before init throws UninitializedPropertyAccessException.
     */
    private lateinit var serviceMessageRepository: ServiceMessageRepository
    private lateinit var serviceContentRepository: ServiceContentRepository
    private lateinit var appConfigRepository: AppConfigRepository
    private lateinit var videoRepository: VideoRepository
    private lateinit var pushNotificationWorker: FirebasePushNotificationWorker
    /**
     * Passed to each MuliSession built by getMultipleData, so every load and refresh goes through
     * this same Task object.
     */
    var dataLiveData = Task<Fourth<ArrayList<ServiceMessage>, ArrayList<ServiceContentItem>, AppConfig, ArrayList<LSVideo>>>()

    companion object {
        fun create(
            activity: FragmentActivity,
            context: Application,
            serviceMessageRepository: ServiceMessageRepository,
            serviceContentRepository: ServiceContentRepository,
            appConfigRepository: AppConfigRepository,
            videoRepository: VideoRepository,
            pushNotificationWorker: FirebasePushNotificationWorker
        ): StartViewModel {
            // For the same activity, ViewModelProviders returns the existing instance. Each call
            // to create runs init again and replaces the stored repositories.
            return activity.let {
                it.run {
                    ViewModelProviders.of(it)[StartViewModel::class.java]
                }.apply {
                    this.init(
                        serviceMessageRepository = serviceMessageRepository,
                        serviceContentRepository = serviceContentRepository,
                        appConfigRepository = appConfigRepository,
                        videoRepository = videoRepository,
                        pushNotificationWorker = pushNotificationWorker
                    )
                }
            }
        }
    }

    fun init(
        serviceMessageRepository: ServiceMessageRepository,
        serviceContentRepository: ServiceContentRepository,
        appConfigRepository: AppConfigRepository,
        videoRepository: VideoRepository,
        pushNotificationWorker: FirebasePushNotificationWorker
    ) {
        this.serviceMessageRepository = serviceMessageRepository
        this.serviceContentRepository = serviceContentRepository
        this.appConfigRepository = appConfigRepository
        this.videoRepository = videoRepository
        this.pushNotificationWorker = pushNotificationWorker
    }

    /**
     * Builds the combined request with TryUpdateFromNetwork for all four sources and routes its
     * responses to the given closure.
     */
    fun refreshData(
        closure: (ResponseListener<
                Fourth<ArrayList<ServiceMessage>, ArrayList<ServiceContentItem>, AppConfig, ArrayList<LSVideo>>>) -> Unit
    ) {
        CallBuilder<Fourth<ArrayList<ServiceMessage>, ArrayList<ServiceContentItem>, AppConfig, ArrayList<LSVideo>>>()
            .setResponseHandler(closure)
            .build()
            .let { call ->
                getMultipleData(NetworkMode.TryUpdateFromNetwork())
                    .setCallHandler(call)
                    .launchExecute(viewModelScope)
            }
    }

    /**
     * Same as refreshData, but getMultipleData falls back to its default Normal network mode.
     */
    fun loadData(
        closure: (ResponseListener<
                Fourth<ArrayList<ServiceMessage>, ArrayList<ServiceContentItem>, AppConfig, ArrayList<LSVideo>>>) -> Unit
    ) {
        CallBuilder<Fourth<ArrayList<ServiceMessage>, ArrayList<ServiceContentItem>, AppConfig, ArrayList<LSVideo>>>()
            .setResponseHandler(closure)
            .build()
            .let { call ->
                getMultipleData()
                    .setCallHandler(call)
                    .launchExecute(viewModelScope)
            }
    }

    /**
     * Asks the push worker's connector for up to 50 earlier push messages, using
     * TryUpdateFromNetwork. The result goes to the closure through a call built here.
     */
    fun getMessages(closure: (ResponseListener<ArrayList<PushNotificationMessage>>) -> Unit) {
        CallBuilder<ArrayList<PushNotificationMessage>>()
            .setResponseHandler(closure)
            .build()
            .apply {
                // The start time comes from the clock at the moment of the call: 604800000 ms = 7
                // × 24 × 3600 × 1000.
                pushNotificationWorker.connector.getPreviouslySentPushMessages(
                    networkMode = NetworkMode.TryUpdateFromNetwork(),
                    limit = 50,
                    // messages of the last seven days
                    from = Date(Date().time.minus(604800000L))
                ).setCallHandler(this)
                    .launchExecute(viewModelScope)
            }
    }

    /**
     * The default Normal mode applies to every registered request unless the caller passes another
     * mode, as refreshData does.
     */
    private fun getMultipleData(
        networkMode: NetworkMode = NetworkMode.Normal()
    ) = MuliSession(
        SessionIdentifier(),
        Storehouse.instance.context,
        dataLiveData,
        AutoLogInfo(),
        Storehouse.instance.shOverseer,
        Storehouse.instance.pref
    ).assembling(
        object : StrategyHandler.Multi<Fourth<ArrayList<ServiceMessage>, ArrayList<ServiceContentItem>, AppConfig, ArrayList<LSVideo>>> {
            // Runs once the session holds all registered responses. It picks each part out of
            // responseList by the type of its data and not by its position. find returns the first
            // matching entry, so if two responses held the same element type, the order of
            // responseList would decide which one is used.
            override suspend fun finishHandler(adapter: MultiAdapter):
                    Response<Fourth<ArrayList<ServiceMessage>, ArrayList<ServiceContentItem>, AppConfig, ArrayList<LSVideo>>> {
                // A list is recognised by the type of its first element; an empty or null list
                // matches no entry and is taken as empty.
                val messages = adapter.responseList.entries.find {
                    it.value.data is Collection<*> && (it.value.data as Collection<*>).firstOrNull() is ServiceMessage
                }?.value?.data as ArrayList<ServiceMessage>? ?: ArrayList()
                val messagerContents = adapter.responseList.entries.find {
                    it.value.data is Collection<*> && (it.value.data as Collection<*>).firstOrNull() is ServiceContentItem
                }?.value?.data as ArrayList<ServiceContentItem>? ?: ArrayList()
                // Unlike the lists, the config has no fallback. If no response carries an
                // AppConfig, this throws IllegalArgumentException inside the suspend handler.
                val appConfig = adapter.responseList.entries.find {
                    it.value.data is AppConfig
                }?.value ?: throw IllegalArgumentException()
                val videos = adapter.responseList.entries.find {
                    it.value.data is Collection<*> && (it.value.data as Collection<*>).firstOrNull() is LSVideo
                }?.value?.data as ArrayList<LSVideo>? ?: ArrayList()

                // On success, the Fourth holds the parts in the order messages, content items,
                // config, videos, which matches the type every caller receives.
                return appConfig.data?.let {
                    Response.success(
                        data = Fourth(
                            messages, messagerContents, it as AppConfig, videos
                        )
                    )
                } ?: Response.errorByMulti()
            }
        }
    ).register(serviceMessageRepository.getServiceMessages(networkMode))
        .register(serviceContentRepository.getServiceContent(networkMode))
        .register(appConfigRepository.getAppConfig(networkMode))
        .register(videoRepository.getTopVideos(networkMode))
        .build()

}
