/*
 * Asks the push-notification server to remove this device, identified only by deviceId and
 * appName, and returns the response body or a network error.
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

class RemoveHandler(private val repository: PushNotificationServerRepository):
    StrategyHandler.Network<PushNotificationServerResponce> {

    /**
     * Transport failures thrown by awaitResponse are not caught here and propagate to the session.
     */
    override suspend fun loadFromNetwork(adapter: StorhouseAdapter<PushNotificationServerResponce>): NetworkResponse<PushNotificationServerResponce> {
        // deviceToken and topicId are null, so the request carries no token and no topic.
        val response = repository.pushNotificationApi.remove(
            PushNotificationServerRequest(
                PushNotificationServerRequest.Request(
                    deviceId = repository.deviceId,
                    deviceToken = null,
                    appName = repository.appName,
                    topicId = null
                )
            )
        ).awaitResponse()

        // Success needs both a successful status and a non-null body. Otherwise the HttpException
        // built from the response keeps its status code.
        if (response.isSuccessful && response.body() != null) {
            return NetworkResponse(response.body()!!, LoadingStatus.SUCCESS)
        }
        return Response.Factory.errorByNetwork(
            R.string.generalErrorInfo,
            StorehouseError.LoadFromNetworkFailed(HttpException(response))
        )
    }

}
