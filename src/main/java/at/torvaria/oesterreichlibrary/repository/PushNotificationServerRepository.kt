/*
 * Builds storehouse strategies for each push-notification server operation: every public method
 * wraps one handler in a session and returns the built strategy. Handlers get the repository
 * itself and read pushNotificationApi, the DAOs, appName and deviceId through its internal
 * properties. Register, remove and the subscribe calls use network-only sessions with no task.
 * getMessage uses a network-or-local-storage session that shares messageLiveData and adds
 * cache-age limits.
 */
package at.torvaria.oesterreichlibrary.repository

import android.util.Log

import at.torvaria.library.storehouse.Storehouse
import at.torvaria.library.storehouse.logger.AutoLogInfo
import at.torvaria.library.storehouse.session.NetworkOrLocalStorageSession
import at.torvaria.library.storehouse.session.NetworkSession
import at.torvaria.library.storehouse.session.SessionIdentifier
import at.torvaria.library.storehouse.strategy.NetworkMode
import at.torvaria.library.storehouse.strategy.NetworkOrLocalStorageStrategy
import at.torvaria.library.storehouse.strategy.NetworkStrategy
import at.torvaria.library.storehouse.task.Task
import at.torvaria.oesterreichlibrary.dao.ConfigurationDao
import at.torvaria.oesterreichlibrary.dao.OECacheInfoDao
import at.torvaria.oesterreichlibrary.dao.model.PushNotificationMessage
import at.torvaria.oesterreichlibrary.dao.model.PushNotificationServerResponce
import at.torvaria.oesterreichlibrary.repository.api.PushNotificationServerApiService

/**
 * One hour: 60 * 60 * 1000 = 3,600,000 ms, used as the maximum cache age for getMessage.
 */
private const val MAX_CACHE_AGE_MS = 60 * 60 * 1000L


/**
 * Properties marked internal are read by the handler classes, which receive this repository.
 * storehouse supplies context, shOverseer and pref to every session except the one built by
 * getMessage.
 */
class PushNotificationServerRepository(
    private val storehouse: Storehouse,
    internal val pushNotificationApi: PushNotificationServerApiService,
    internal val configDao: ConfigurationDao,
    internal val cacheInfoDao: OECacheInfoDao,
    internal val appName: String,
    internal val deviceId: String
) {
    init {
        // Logs deviceId at info level each time a repository is constructed.
        Log.i("DeviceId",deviceId)
    }
    /**
     * The single Task passed to every getMessage session, so observers of it see results from any
     * getMessage call. Because it is a var, reassigning it affects only sessions built afterwards.
     */
    var messageLiveData = Task<ArrayList<PushNotificationMessage>>()


    fun register(deviceToken: String): NetworkStrategy<PushNotificationServerResponce> {
        // Each call makes a fresh SessionIdentifier and passes null where getMessage passes
        // messageLiveData. The HTTP request itself is in RegisterHandler.loadFromNetwork.
        return NetworkSession<PushNotificationServerResponce>(SessionIdentifier(), storehouse.context, null, AutoLogInfo(), storehouse.shOverseer, storehouse.pref)
            .assembling(RegisterHandler(this,deviceToken))
            .build()
    }

    fun remove(): NetworkStrategy<PushNotificationServerResponce> {
        // RemoveHandler sends no device token, only deviceId and appName.
        return NetworkSession<PushNotificationServerResponce>(SessionIdentifier(), storehouse.context, null, AutoLogInfo(), storehouse.shOverseer, storehouse.pref)
            .assembling(RemoveHandler(this))
            .build()
    }

    fun subscribeToTopic(deviceToken: String, topicId:String): NetworkStrategy<PushNotificationServerResponce> {
        return NetworkSession<PushNotificationServerResponce>(SessionIdentifier(), storehouse.context, null, AutoLogInfo(), storehouse.shOverseer, storehouse.pref)
            .assembling(SubscribeToTopicHandler(this,deviceToken,topicId))
            .build()
    }

    fun unsubscribeFromTopic(deviceToken: String, topicId:String): NetworkStrategy<PushNotificationServerResponce> {
        return NetworkSession<PushNotificationServerResponce>(SessionIdentifier(), storehouse.context, null, AutoLogInfo(), storehouse.shOverseer, storehouse.pref)
            .assembling(UnsubscribeFromTopicHandler(this,deviceToken,topicId))
            .build()
    }

    /**
     * topicIds and topicNames go to the handler as two parallel lists; nothing here checks that
     * their sizes match.
     */
    fun unsubscribeMultibleTopic(deviceToken: String, topicIds:List<String>, topicNames:List<String>): NetworkStrategy<PushNotificationServerResponce> {
        return NetworkSession<PushNotificationServerResponce>(SessionIdentifier(), storehouse.context, null, AutoLogInfo(), storehouse.shOverseer, storehouse.pref)
            .assembling(UnsubscribeMultibleTopicHandler(this,deviceToken,topicIds,topicNames))
            .build()
    }

    fun subscribeMultibleTopic(deviceToken: String, topicIds:List<String>, topicNames:List<String>): NetworkStrategy<PushNotificationServerResponce> {
        return NetworkSession<PushNotificationServerResponce>(SessionIdentifier(), storehouse.context, null, AutoLogInfo(), storehouse.shOverseer, storehouse.pref)
            .assembling(SubscribeMultibleTopicHandler(this,deviceToken,topicIds,topicNames))
            .build()
    }

    /**
     * networkMode comes first and has a default, so callers must name the later arguments to leave
     * it out.
     */
    fun getMessage(networkMode: NetworkMode = NetworkMode.Normal(),
        appId:Int,
        topicIds:ArrayList<Int>,
        topicNames:ArrayList<String>,
        limit: Int,
        from:Long,
        to:Long,
                   )
            : NetworkOrLocalStorageStrategy<ArrayList<PushNotificationMessage>> {
        // The same key goes to the handler, which saves cache info under it, and to localCacheAge,
        // so the age that is read matches the entry that is written.
        val key  = ConfigurationDao.CacheInfoKey.MESSAGE
        // Context, overseer and preferences come from Storehouse.instance here, not from the
        // storehouse constructor argument used by the other methods.
        val instance = Storehouse.instance
        // The lambda given to localCacheAge is not invoked here; the session calls it when it
        // needs the cache date.
        return NetworkOrLocalStorageSession<ArrayList<PushNotificationMessage>>(SessionIdentifier(), instance.context, messageLiveData, AutoLogInfo(), instance.shOverseer, instance.pref)
            .assembling(
            GetMessageHandler(this,
                appId,
                topicIds,
                topicNames,
                limit,
                from,
                to,
                key
                             )
                       )
            .localCacheAge { cacheInfoDao.getCacheDate(key) }
            .setMaxCacheAgeInMs(MAX_CACHE_AGE_MS)
            .setNetworkMode(networkMode)
            .build()

    }
}
