/*
 * Subscribes this device to one topic, sending the repository's deviceId and appName with the
 * given token and topicId. It returns the response body or a network error.
 */
package at.torvaria.oesterreichlibrary.repository

import at.torvaria.library.storehouse.StorhouseAdapter
import at.torvaria.library.storehouse.StrategyHandler
import at.torvaria.library.storehouse.error.StorehouseError
import at.torvaria.library.storehouse.model.LoadingStatus
import at.torvaria.library.storehouse.model.NetworkResponse
import at.torvaria.library.storehouse.model.Response
import at.torvaria.oesterreichlibrary.R
import at.torvaria.oesterreichlibrary.dao.model.PushNotificationServerRequest
import at.torvaria.oesterreichlibrary.dao.model.PushNotificationServerResponce

import retrofit2.HttpException
import retrofit2.awaitResponse

/**
 * A network-only handler built for each subscribeToTopic call from the repository.
 */
class SubscribeToTopicHandler(private val repository: PushNotificationServerRepository,
                      private val deviceToken:String,
                      private val topicId:String
):
    StrategyHandler.Network<PushNotificationServerResponce> {

    override suspend fun loadFromNetwork(adapter: StorhouseAdapter<PushNotificationServerResponce>): NetworkResponse<PushNotificationServerResponce> {
        // Uses the same request model as registration, here with topicId filled in. awaitResponse
        // throws on transport failure.
        val response = repository.pushNotificationApi.subscribeToTopic(
            PushNotificationServerRequest(
                PushNotificationServerRequest.Request(
                    deviceId = repository.deviceId,
                    deviceToken = deviceToken,
                    appName = repository.appName,
                    topicId = topicId
                )
            )
        ).awaitResponse()

        // Success needs both a successful status and a non-null body.
        if (response.isSuccessful && response.body() != null) {
            return NetworkResponse(response.body()!!, LoadingStatus.SUCCESS)
        }
        // On failure the response is kept inside an HttpException, together with the
        // generalErrorInfo resource.
        return Response.Factory.errorByNetwork(
            R.string.generalErrorInfo,
            StorehouseError.LoadFromNetworkFailed(HttpException(response))
        )
    }

}
