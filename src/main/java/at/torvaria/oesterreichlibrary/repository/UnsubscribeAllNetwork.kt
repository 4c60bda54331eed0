/*
 * Unsubscribes the device from every reminder topic, first on Firebase and then on the app's own
 * server. It reads the Firebase token and starts one Firebase unsubscribe per reminder name. It
 * then waits for all of them and stops with a network error at the first one that failed. Only
 * when all succeed does it send the reminders' identifiers, with no topic names, to the server
 * request and convert that reply into the network response.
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

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class UnsubscribeAllNetwork(
    private val worker: FirebasePushNotificationWorker
) : StrategyHandler.Network<PushNotificationServerResponce> {

    override suspend fun loadFromNetwork(
        adapter: StorhouseAdapter<PushNotificationServerResponce>
    ): NetworkResponse<PushNotificationServerResponce> {


// get token
val firebaseToken = Tasks.await(worker.firebaseMessaging.token)

// unsubscribe all

val byNameUnsubscribeTasks =
    arrayListOf<Task<Void>>()

worker.reminders.forEach {

    val task = worker.firebaseMessaging.unsubscribeFromTopic(it.name)
    byNameUnsubscribeTasks.add(task)
}

// whenAllComplete finishes even when some tasks fail, so every unsubscribe is settled before the
// success check below instead of aborting on the first error.
val firebaseUnsubscribeTask = Tasks.whenAllComplete(byNameUnsubscribeTasks)

// Tasks.await blocks the calling thread until the combined task is done.
Tasks.await(firebaseUnsubscribeTask)

// check for is unsubscribe with firebase successfull

val failedUnsubscribeTask = byNameUnsubscribeTasks.firstOrNull { it.isSuccessful == false }

if (failedUnsubscribeTask != null) {
    // When the failed task has no exception, the error is returned without a cause.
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
        topicIds = worker.reminders.map { it.identifier },
        topicNames = listOf()
    )
    .async(adapter.scope)
    .await()

return NetworkResponseConverter
    .convert(serverUnsubscribeResponce)

    }
}
