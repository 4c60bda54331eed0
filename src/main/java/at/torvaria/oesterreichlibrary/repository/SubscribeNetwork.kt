/*
 * Subscribes the device to the reminder topics whose identifiers were chosen, first in Firebase
 * Messaging and then on the backend. Firebase subscriptions use reminder names, while the backend
 * receives reminder identifiers. All Firebase subscriptions are started together and awaited as a
 * group. Any failure returns an error before the backend is called.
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
import com.google.android.gms.tasks.Tasks

class SubscribeNetwork(
        private val worker: FirebasePushNotificationWorker,
        private val identifiers: List<String>
) :
        StrategyHandler.Network<PushNotificationServerResponce> {
    override suspend fun loadFromNetwork(context: StorhouseAdapter<PushNotificationServerResponce>): NetworkResponse<PushNotificationServerResponce> {
        // Subscribe to the selected topics at Firebase
        val token = Tasks.await(worker.firebaseMessaging.token)


        // Creates one subscription task per matching reminder. Identifiers with no matching
        // reminder are ignored, and an empty selection produces no tasks.
        val tasks =  worker
                .reminders.filter { identifiers.contains(it.identifier) }
                .map { remind -> worker.firebaseMessaging.subscribeToTopic(remind.name) }

        // whenAllComplete finishes once every task is done, even if some failed. That is why each
        // task's own success is checked below.
        val allTasks = Tasks.whenAllComplete(tasks)
        Tasks.await(allTasks)

        if (!allTasks.isSuccessful || tasks.any { !it.isSuccessful }) {
            // The error cause is the combined task's exception, falling back to the first failed
            // task's exception. If neither has one, no error object is passed.
            return Response.errorByNetwork(R.string.generalErrorInfo, (allTasks.exception ?: tasks.firstOrNull { !it.isSuccessful }?.exception)?.let { StorehouseError.LoadFromNetworkFailed(it) })
        }

        val subscribedtopics = worker.reminders
            .filter { identifiers.contains(it.identifier) }
            .map { remind ->
                remind.identifier
            }
        // Reuses the token fetched at the start. The third argument is always an empty list, and
        // the repository result is converted into a network response.
        return worker
                .pushNotificationRespotory.subscribeMultibleTopic(token!!, subscribedtopics, listOf())
                .async(context.scope).await().let { NetworkResponseConverter.convert(it) }
    }
}
