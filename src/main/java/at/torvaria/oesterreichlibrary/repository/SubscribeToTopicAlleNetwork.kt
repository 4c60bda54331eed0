/*
 * Subscribes the device to the all-users reminder topic: it waits for the Firebase token,
 * subscribes to the topic by its name, then registers the token with the push server under the
 * topic's identifier and converts the reply.
 */
package at.torvaria.oesterreichlibrary.repository

import at.torvaria.library.storehouse.StorhouseAdapter
import at.torvaria.library.storehouse.StrategyHandler
import at.torvaria.library.storehouse.model.NetworkResponse
import at.torvaria.library.storehouse.model.NetworkResponseConverter
import at.torvaria.oesterreichlibrary.dao.model.PushNotificationServerResponce

import com.google.android.gms.tasks.Tasks

class SubscribeToTopicAlleNetwork(private val worker: FirebasePushNotificationWorker) : StrategyHandler.Network<PushNotificationServerResponce> {

    override suspend fun loadFromNetwork(adapter: StorhouseAdapter<PushNotificationServerResponce>): NetworkResponse<PushNotificationServerResponce> {
        // Tasks.await blocks this thread until the task ends and throws if it failed, so a failed
        // token or subscription stops before the server call.
        val token = Tasks.await(worker.firebaseMessaging.getToken())
        val subscribeTask = worker.firebaseMessaging.subscribeToTopic(worker.reminderForAll.name)
        Tasks.await(subscribeTask)

        val callSync = worker.pushNotificationRespotory.subscribeToTopic(token!!, worker.reminderForAll.identifier)
        return NetworkResponseConverter.convert(callSync.async(adapter.scope).await())
    }
}
