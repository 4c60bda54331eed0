/*
 * Subscribes the device to one Firebase topic per given identifier, then registers its token with
 * the push server for those topics. All subscriptions start at once and are awaited together; if
 * any fails, an error response is returned and the server is not contacted.
 */
package at.torvaria.oesterreichlibrary.repository

import at.torvaria.library.storehouse.StorhouseAdapter
import at.torvaria.library.storehouse.StrategyHandler
import at.torvaria.library.storehouse.error.StorehouseError
import at.torvaria.library.storehouse.model.NetworkResponse
import at.torvaria.library.storehouse.model.NetworkResponseConverter
import at.torvaria.library.storehouse.model.Response
import at.torvaria.oesterreichlibrary.R
import at.torvaria.oesterreichlibrary.dao.model.PushNotificationServerResponce
import at.torvaria.oesterreichlibrary.extension.replaceForFirebase

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class SubscribeWithNameNetwork(private val worker: FirebasePushNotificationWorker,
                               private val identifiers: List<String>) : StrategyHandler.Network<PushNotificationServerResponce> {

    override suspend fun loadFromNetwork(adapter: StorhouseAdapter<PushNotificationServerResponce>): NetworkResponse<PushNotificationServerResponce> {
        val token = Tasks.await(worker.firebaseMessaging.getToken())

        val allTasks = mutableListOf<Task<Void>>()
        // The converted names serve both as Firebase topics and as the list sent to the server.
        val subscribeList = identifiers.map { it.replaceForFirebase() }
        subscribeList.forEach {
            val subcribeTask = worker.firebaseMessaging.subscribeToTopic(it)
            allTasks.add(subcribeTask)
        }

        // whenAllComplete finishes successfully even when single subscriptions fail, so each
        // task's success is checked below.
        val collectTasks = Tasks.whenAllComplete(allTasks)
        Tasks.await(collectTasks)

        val failedTask = allTasks.firstOrNull { !it.isSuccessful }
        if (failedTask != null) {
            // Only the first failure is reported, its exception wrapped as LoadFromNetworkFailed
            // when present.
            return Response.Factory.errorByNetwork(R.string.generalErrorInfo,
                    if (failedTask.exception != null) StorehouseError.LoadFromNetworkFailed(failedTask.exception!!) else null)
        }


        val callSync = worker.pushNotificationRespotory.subscribeMultibleTopic(token!!, emptyList(), subscribeList)
        return NetworkResponseConverter.convert(callSync.async(adapter.scope).await())
    }
}
