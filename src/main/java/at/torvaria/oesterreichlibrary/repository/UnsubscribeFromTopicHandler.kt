/*
 * Unsubscribes this device from one topic, sending the repository's deviceId and appName with the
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
 * Holds one token and one topic id; the repository builds a new instance for each
 * unsubscribeFromTopic call.
 */
class UnsubscribeFromTopicHandler(private val repository: PushNotificationServerRepository,
                              private val deviceToken:String,
                              private val topicId:String
):
    StrategyHandler.Network<PushNotificationServerResponce> {

    override suspend fun loadFromNetwork(adapter: StorhouseAdapter<PushNotificationServerResponce>): NetworkResponse<PushNotificationServerResponce> {
        // The request has the same shape as the subscribe request; only the API method differs.
        // awaitResponse throws on transport failure.
        val response = repository.pushNotificationApi.unsubscribeFromTopic(
            PushNotificationServerRequest(
                PushNotificationServerRequest.Request(
                    deviceId = repository.deviceId,
                    deviceToken = deviceToken,
                    appName = repository.appName,
                    topicId = topicId
                )
            )
        ).awaitResponse()

        // A successful status with a null body still ends in the error branch.
        if (response.isSuccessful && response.body() != null) {
            return NetworkResponse(response.body()!!, LoadingStatus.SUCCESS)
        }
        // HttpException(response) keeps the status code for the storehouse error.
        return Response.Factory.errorByNetwork(
            R.string.generalErrorInfo,
            StorehouseError.LoadFromNetworkFailed(HttpException(response))
        )
    }

}
