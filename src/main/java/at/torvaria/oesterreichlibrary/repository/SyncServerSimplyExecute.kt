/*
 * Brings the push topic subscriptions held on the server in line with the topics selected locally.
 * If the worker asks for a new registration, that runs first, then the subscribed topic names are
 * fetched with a forced network update. Reminders turn both sides into identifiers: server entries
 * match by name, local entries by identifier. When the sorted lists differ, server-only
 * identifiers are unsubscribed and local-only ones subscribed, and the first failing response
 * becomes the result.
 */
package at.torvaria.oesterreichlibrary.repository

import at.torvaria.library.storehouse.StorhouseBaseAdapter
import at.torvaria.library.storehouse.StrategyHandler
import at.torvaria.library.storehouse.model.BaseResponse
import at.torvaria.library.storehouse.model.Response
import at.torvaria.library.storehouse.model.SimplyExecuteResponse
import at.torvaria.library.storehouse.model.SimplyExecuteResponseConverter
import at.torvaria.library.storehouse.strategy.NetworkMode
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.awaitAll

class SyncServerSimplyExecute(
    private val worker: FirebasePushNotificationWorker
) : StrategyHandler.SimplyExecute {
    override suspend fun loadData(adapter: StorhouseBaseAdapter): SimplyExecuteResponse {
        if (worker.mustNewRegistration) {
            val registrationResponse = worker.registration().async(adapter.scope).await()
            if (registrationResponse.isError()) {
                return SimplyExecuteResponseConverter.convert(registrationResponse)
            }
            // Cleared only after a successful registration, so a failed attempt is retried on the
            // next run.
            worker.mustNewRegistration = false
        }

        val topicsResponse = worker.getAllSubscribedTopics(NetworkMode.ForceUpdateFormNetwork())
            .async(adapter.scope).await()

        // Missing topic data counts as a failure, and the fetch response is returned converted.
        topicsResponse.data ?: return SimplyExecuteResponseConverter.convert(topicsResponse)

        val serverTopis = topicsResponse.data!!

        val serverTopisIds = mutableListOf<String>()
        var localTopicIds = mutableListOf<String>()

        val localTopic = worker.whichTopicIsSet


        worker.reminders.forEach { m ->
            if (serverTopis.contains(m.name)) {
                serverTopisIds.add(m.identifier)
            }
            if (localTopic.contains(m.identifier)) {
                localTopicIds.add(m.identifier)
            }
        }

        // Sorting makes the comparison below independent of reminder order.
        serverTopisIds.sortBy { s -> s }
        localTopicIds.sortBy { s -> s }


        if (serverTopisIds.toTypedArray().contentEquals(localTopicIds.toTypedArray())) {
            return BaseResponse.Factory.fromSimplyExecute()
        } else {
            //start update...
            val toUpdate =
                serverTopisIds.filter { s -> !localTopicIds.contains(s) }//From server but not local its remove
            val forInsert = localTopicIds.filter { s -> !serverTopisIds.contains(s) }


            // Both requests are started before either is awaited, so they run concurrently in the
            // adapter scope.
            val updateList = mutableListOf<Deferred<Response<*>>>()


            if (toUpdate.isNotEmpty()) {
                updateList.add(worker.unsubscribe(toUpdate).async(adapter.scope))
            }
            if (forInsert.isNotEmpty()) {
                updateList.add(worker.subscribe(ArrayList(forInsert)).async(adapter.scope))
            }


            if (updateList.isNotEmpty()) {
                // awaitAll waits for every request, and the first non-success in list order wins,
                // so an unsubscribe failure is reported ahead of a subscribe failure.
                val f = updateList.awaitAll().filter { !it.isSuccess() }.firstOrNull()
                if (f != null) {
                    return SimplyExecuteResponseConverter.convert(f as BaseResponse)
                }
            }
        }

        return BaseResponse.Factory.fromSimplyExecute()
    }
}
