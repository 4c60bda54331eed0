/*
 * Unsubscribes this device from several topics in one request, sending deviceId, appName, the
 * token, topic ids and topic names. It returns the response body or a network error.
 */
package at.torvaria.oesterreichlibrary.repository

import at.torvaria.library.storehouse.StorhouseAdapter
import at.torvaria.library.storehouse.StrategyHandler
import at.torvaria.library.storehouse.error.StorehouseError
import at.torvaria.library.storehouse.model.LoadingStatus
import at.torvaria.library.storehouse.model.NetworkResponse
import at.torvaria.library.storehouse.model.Response
import at.torvaria.oesterreichlibrary.R
import at.torvaria.oesterreichlibrary.dao.model.PushNotificationMultibleServerRequest
import at.torvaria.oesterreichlibrary.dao.model.PushNotificationServerResponce

import retrofit2.HttpException
import retrofit2.awaitResponse

/**
 * topicIds and topicNames arrive as parallel lists from unsubscribeMultibleTopic; their sizes are
 * not compared here.
 */
class UnsubscribeMultibleTopicHandler(private val repository: PushNotificationServerRepository,
                                    private val deviceToken:String,
                                    private val topicIds:List<String>,
                                    private val topicNames:List<String>
):
    StrategyHandler.Network<PushNotificationServerResponce> {

    override suspend fun loadFromNetwork(adapter: StorhouseAdapter<PushNotificationServerResponce>): NetworkResponse<PushNotificationServerResponce> {
        // topicIds fill the request's topics field and topicNames its topicNames field.
        // awaitResponse throws on transport failure.
        val response = repository.pushNotificationApi.unsubscribeMultibleTopic(
            PushNotificationMultibleServerRequest(
                PushNotificationMultibleServerRequest.Request(
                    deviceId = repository.deviceId,
                    deviceToken = deviceToken,
                    appName = repository.appName,
                    topics = topicIds,
                    topicNames = topicNames
                )
            )
        ).awaitResponse()

        // Both a successful status and a non-null body are required.
        if (response.isSuccessful && response.body() != null) {
            return NetworkResponse(response.body()!!, LoadingStatus.SUCCESS)
        }
        // On failure this returns generalErrorInfo with an HttpException that wraps the response.
        return Response.Factory.errorByNetwork(
            R.string.generalErrorInfo,
            StorehouseError.LoadFromNetworkFailed(HttpException(response))
        )
    }

}
