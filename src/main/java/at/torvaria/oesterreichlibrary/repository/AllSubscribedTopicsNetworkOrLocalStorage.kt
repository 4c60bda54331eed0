/*
 * Supplies the list of subscribed topic names to a storehouse strategy that can load from the
 * network or from local storage. The network path waits for the Firebase messaging token. It asks
 * the topics API for the topics tied to that token and the app version, and wraps either the body
 * or an HTTP error. The local path rebuilds the list from the worker's reminders and enabled-topic
 * set. Both paths read all state through the shared worker.
 */
package at.torvaria.oesterreichlibrary.repository

import at.torvaria.library.storehouse.StorhouseAdapter
import at.torvaria.library.storehouse.StrategyHandler
import at.torvaria.library.storehouse.error.StorehouseError
import at.torvaria.library.storehouse.model.LocalStorageResponse
import at.torvaria.library.storehouse.model.NetworkResponse
import at.torvaria.library.storehouse.model.Response
import at.torvaria.oesterreichlibrary.R
import com.google.android.gms.tasks.Tasks
import retrofit2.HttpException
import retrofit2.awaitResponse

class AllSubscribedTopicsNetworkOrLocalStorage(
    private val worker: FirebasePushNotificationWorker
) : StrategyHandler.NetworkOrLocalStorage<List<String>> {

    override suspend fun loadFromNetwork(context: StorhouseAdapter<List<String>>): NetworkResponse<List<String>> {
        // Tasks.await blocks the calling thread until the token task finishes, and throws if that
        // task fails.
        val firebaseToken = Tasks.await(worker.firebaseMessaging.token)

        val call =
            worker.firebaseTopicsApiService.loadSubscribedTopics(firebaseToken!!, "android_${worker.appVersion}")
                .awaitResponse()

        // A successful status with a null body still counts as an error. It is wrapped in an
        // HttpException built from the response.
        return if (call.isSuccessful && call.body() != null) {
            Response
                .success(call.body()!!)
        } else {
            Response
                .errorByNetwork(R.string.generalErrorInfo, StorehouseError.LoadFromNetworkFailed(HttpException(call)))
        }
    }

    override suspend fun loadFromDao(context: StorhouseAdapter<List<String>>): LocalStorageResponse<List<String>> {
        val enabledTopics = worker.whichTopicIsSet

        val array = arrayListOf<String>()
        worker.reminders.forEach {
            // Reminders are matched by identifier but reported by name. For example, a reminder
            // with identifier "a" and name "x" adds "x" when the enabled set holds "a".
            if (enabledTopics.contains(it.identifier)) {
                array.add(it.name)
            }
        }

        // The catch-all reminder is appended last, whether or not it is enabled, so the list
        // always has at least one entry.
        array.add(worker.reminderForAll.name)

        return LocalStorageResponse.success(array)
    }
}
