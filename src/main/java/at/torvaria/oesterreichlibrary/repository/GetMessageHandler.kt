/*
 * Fetches archived push-notification messages for one app and its topics from the server, or reads
 * them back from local storage, for a storehouse session to call. A successful fetch records cache
 * info under key and saves the list, and that saved list is what loadFromDao later returns.
 */
package at.torvaria.oesterreichlibrary.repository

import at.torvaria.library.storehouse.StorhouseAdapter
import at.torvaria.library.storehouse.StrategyHandler
import at.torvaria.library.storehouse.error.StorehouseError
import at.torvaria.library.storehouse.model.LoadingStatus
import at.torvaria.library.storehouse.model.LocalStorageResponse
import at.torvaria.library.storehouse.model.NetworkResponse
import at.torvaria.library.storehouse.model.Response
import at.torvaria.oesterreichlibrary.R
import at.torvaria.oesterreichlibrary.dao.DaoEmptyException
import at.torvaria.oesterreichlibrary.dao.model.MessageSendType
import at.torvaria.oesterreichlibrary.dao.model.PushNotificationMessage
import at.torvaria.oesterreichlibrary.dao.model.PushNotificationSearchMessageRequest

import retrofit2.HttpException
import retrofit2.awaitResponse

class GetMessageHandler(
    private val repository: PushNotificationServerRepository,
    private val appId:Int,
    private val topicIds:ArrayList<Int>,
    private val topicNames:ArrayList<String>,
    private val limit: Int,
    private val from:Long,
    private val to:Long,
    private val key:String
                            ):
    StrategyHandler.NetworkOrLocalStorage<ArrayList<PushNotificationMessage>> {

    override suspend fun loadFromNetwork(adapter: StorhouseAdapter<ArrayList<PushNotificationMessage>>): NetworkResponse<out ArrayList<PushNotificationMessage>> {
        // Note the mapping: topicIds go to topicIds, but topicNames go to topics. sendAuto is
        // always MessageSendType.ALL.value. awaitResponse suspends until the call ends and throws
        // on transport failure.
        val response = repository.pushNotificationApi.getMessage(
            mode = PushNotificationSearchMessageRequest(
                PushNotificationSearchMessageRequest.Request(
                    appId = appId,
                    topicIds = topicIds,
                    topics = topicNames,
                    sendAuto = MessageSendType.ALL.value,
                    limit = limit,
                    from = from,
                    to = to
                )
            )
        ).awaitResponse()

        // A 2xx status with a null body counts as a failure.
        if (response.isSuccessful && response.body() != null) {
            val data = response.body()!!
            // Cache info for key is written before the archive is saved. The repository reads this
            // entry back through getCacheDate(key) to judge cache age.
            repository.cacheInfoDao.saveCacheInfo(key)
            repository.configDao.saveMessageArchiv(data)

            return NetworkResponse(data, LoadingStatus.SUCCESS)
        }
        // HttpException(response) keeps the status code for the error.
        return Response.Factory.errorByNetwork(
            R.string.generalLoadDataErrorInfo,
            StorehouseError.LoadFromNetworkFailed(HttpException(response))
        )
    }

    /**
     * Nothing here catches exceptions, so whatever loadMessageArchiv throws, including the
     * declared DaoEmptyException, reaches the session.
     */
    @Throws(DaoEmptyException::class)
    override suspend fun loadFromDao(adapter: StorhouseAdapter<ArrayList<PushNotificationMessage>>): LocalStorageResponse<out ArrayList<PushNotificationMessage>> {
        val dataList = repository.configDao.loadMessageArchiv()

        return Response.Factory.localStorage(dataList)
    }


}
