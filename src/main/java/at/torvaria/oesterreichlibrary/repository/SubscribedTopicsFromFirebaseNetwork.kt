/*
 * A network-only strategy that fetches the subscribed topic names from the topics API. It uses the
 * Firebase token and an "android_"-prefixed app version, and has no local fallback.
 */
package at.torvaria.oesterreichlibrary.repository

import at.torvaria.library.storehouse.StorhouseAdapter
import at.torvaria.library.storehouse.StrategyHandler
import at.torvaria.library.storehouse.error.StorehouseError
import at.torvaria.library.storehouse.model.NetworkResponse
import at.torvaria.library.storehouse.model.Response
import at.torvaria.oesterreichlibrary.R
import com.google.android.gms.tasks.Tasks
import retrofit2.HttpException
import retrofit2.awaitResponse

class SubscribedTopicsFromFirebaseNetwork(
    private val worker: FirebasePushNotificationWorker
) : StrategyHandler.Network<List<String>> {

    override suspend fun loadFromNetwork(context: StorhouseAdapter<List<String>>): NetworkResponse<List<String>> {
        // Blocks until the token is available, and throws if the token task fails.
        val firebaseToken = Tasks.await(worker.firebaseMessaging.token)

        val call = worker.firebaseTopicsApiService.loadSubscribedTopics(firebaseToken!!, "android_${worker.appVersion}")
            .awaitResponse()

        // Success needs both a successful status and a non-null body. Otherwise the response
        // becomes an HttpException error.
        return if (call.isSuccessful && call.body() != null) {
            return Response.success(call.body()!!)
        } else {
            return Response.errorByNetwork(R.string.generalErrorInfo, StorehouseError.LoadFromNetworkFailed(HttpException(call)))
        }
    }
}
