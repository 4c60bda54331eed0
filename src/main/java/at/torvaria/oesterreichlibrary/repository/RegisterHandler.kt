/*
 * Registers this device with the push-notification server, sending the repository's deviceId and
 * appName, the given token and no topic. It returns the response body or a network error.
 */
package at.torvaria.oesterreichlibrary.repository

import android.util.Log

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
 * A network-only handler; the repository creates one per register call.
 */
class RegisterHandler(private val repository: PushNotificationServerRepository,
                      private val deviceToken:String
):
    StrategyHandler.Network<PushNotificationServerResponce> {

    override suspend fun loadFromNetwork(adapter: StorhouseAdapter<PushNotificationServerResponce>): NetworkResponse<PushNotificationServerResponce> {
        // awaitResponse suspends until the HTTP call ends and throws on transport failure, so only
        // completed responses reach the check below.
        val response = repository.pushNotificationApi.register(
            PushNotificationServerRequest(
                PushNotificationServerRequest.Request(
                    deviceId = repository.deviceId,
                    deviceToken = deviceToken,
                    appName = repository.appName,
                    topicId = null
                )
            )
        ).awaitResponse()
        // Runs only after a completed response and logs the device token at info level.
        Log.i("register(deviceToken",deviceToken)
        // A successful status with a null body falls through to the error.
        if (response.isSuccessful && response.body() != null) {
            return NetworkResponse(response.body()!!, LoadingStatus.SUCCESS)
        }
        // The error carries the generalErrorInfo string resource and an HttpException built from
        // the response.
        return Response.Factory.errorByNetwork(
            R.string.generalErrorInfo,
            StorehouseError.LoadFromNetworkFailed(HttpException(response))
        )
    }

}
