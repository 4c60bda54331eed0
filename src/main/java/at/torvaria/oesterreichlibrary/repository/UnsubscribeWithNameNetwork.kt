/*
 * Unsubscribes the device from a given list of topics, on Firebase and then on the app's own
 * server. Each identifier is turned into a Firebase topic name by replaceForFirebase. That mapped
 * list is used both for the Firebase calls and as topicNames in the server request, which sends no
 * topic ids. All Firebase tasks are awaited together, and the first unsuccessful one ends the call
 * with a network error. The server is contacted only after every Firebase unsubscribe succeeds.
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

class UnsubscribeWithNameNetwork(
    private val worker: FirebasePushNotificationWorker,
    private val identifiers: List<String>
) : StrategyHandler.Network<PushNotificationServerResponce> {

    override suspend fun loadFromNetwork(
        adapter: StorhouseAdapter<PushNotificationServerResponce>
    ): NetworkResponse<PushNotificationServerResponce> {


// get token

val firebaseToken = Tasks.await(worker.firebaseMessaging.token)

// unsubscribe on firebase

val byNameUnsubscribeTasks =
    arrayListOf<Task<Void>>()

// Mapped once and reused below, so Firebase and the server receive the same names.
val firebaseNames = identifiers
    .map { it.replaceForFirebase() }

firebaseNames.forEach {

    val task = worker.firebaseMessaging.unsubscribeFromTopic(it)
    byNameUnsubscribeTasks.add(task)

}

// With an empty identifier list no tasks exist and nothing can fail, so the server is still
// called, with an empty name list.
val firebaseUnsubscribeTask = Tasks.whenAllComplete(byNameUnsubscribeTasks)

Tasks.await(firebaseUnsubscribeTask)


// check for is unsubscribe with firebase successfull
val failedUnsubscribeTask = byNameUnsubscribeTasks.firstOrNull { it.isSuccessful == false }
if (failedUnsubscribeTask != null) {
    return Response.errorByNetwork(
        R.string.generalErrorInfo,
        failedUnsubscribeTask.exception?.let { StorehouseError.LoadFromNetworkFailed(it) }
    )
}



// unsubscribe on our provider
val serverUnsubscribeResponce = worker
    .pushNotificationRespotory
    .unsubscribeMultibleTopic(
        deviceToken = firebaseToken!!,
        topicIds = listOf(),
        topicNames = firebaseNames
    )
    .async(adapter.scope)
    .await()


return NetworkResponseConverter
    .convert(serverUnsubscribeResponce)

    }
}
