/*
 * Removes the topic subscriptions for the given reminder identifiers, first in Firebase Messaging
 * and then on the backend. The token and the unsubscribe tasks are awaited with Tasks.await, which
 * blocks the calling thread. The backend call is made only when all Firebase unsubscriptions
 * succeeded, and it receives identifiers rather than topic names.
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

class UnsubscribeNetwork(
    private val worker: FirebasePushNotificationWorker,
    private val identifiers: List<String>
) : StrategyHandler.Network<PushNotificationServerResponce> {
    override suspend fun loadFromNetwork(adapter: StorhouseAdapter<PushNotificationServerResponce>): NetworkResponse<PushNotificationServerResponce> {
        // Tasks.await throws if fetching the token fails, before any unsubscribe is started.
        val token = Tasks.await(worker.firebaseMessaging.token)
        var task: Task<Void>
        val taskList = mutableListOf<Task<Void>>()
        val topicsToDelete = mutableListOf<String>()
        // Identifiers with no matching reminder are ignored. Firebase gets the reminder name, and
        // the backend gets the identifier.
        worker.reminders.filter { r -> identifiers.contains(r.identifier) }.forEach { r ->
            topicsToDelete.add(r.identifier)
            task = worker.firebaseMessaging.unsubscribeFromTopic(r.name)
            taskList.add(task)
        }

        // whenAllComplete succeeds once all tasks finish, even if some of them failed, so each
        // task is also checked below.
        val taskJoin = Tasks.whenAllComplete(taskList)
        Tasks.await(taskJoin)
        val failedTask = taskList.firstOrNull { t -> !t.isSuccessful }
        if (!taskJoin.isSuccessful || failedTask != null) {
            // The join's exception is preferred, then the failed task's exception. With neither,
            // the error carries no cause.
            val exception = taskJoin.exception ?: failedTask?.exception
            return Response.Factory.errorByNetwork(
                R.string.generalErrorInfo,
                if (exception != null) StorehouseError.LoadFromNetworkFailed(exception) else null
            )
        }


        // TODO: if there are too many items to unsubscribe, the request may become too big
        val networkResponse = worker.pushNotificationRespotory.unsubscribeMultibleTopic(
            token,
            topicsToDelete,
            emptyList()
        ).async(adapter.scope).await()

        // A backend failure is returned as is, even though the Firebase unsubscriptions have
        // already taken effect.
        return NetworkResponseConverter.convert(networkResponse)
    }
}
