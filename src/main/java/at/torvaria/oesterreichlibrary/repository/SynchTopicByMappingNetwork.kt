/*
 * Subscribes to the topics that the mapping assigns to each locally set key, skipping keys with no
 * entry. The subscribe response is returned with its data replaced by the list of topics
 * requested.
 */
package at.torvaria.oesterreichlibrary.repository

import at.torvaria.library.storehouse.StorhouseAdapter
import at.torvaria.library.storehouse.StrategyHandler
import at.torvaria.library.storehouse.model.NetworkResponse
import at.torvaria.library.storehouse.model.NetworkResponseConverter
import at.torvaria.library.storehouse.model.Response

class SynchTopicByMappingNetwork(
    private val worker: FirebasePushNotificationWorker,
    private val mapping: Map<String, String>
) : StrategyHandler.Network<ArrayList<String>> {
    override suspend fun loadFromNetwork(adapter: StorhouseAdapter<ArrayList<String>>): NetworkResponse<ArrayList<String>> {
        val topics = ArrayList<String>()
        worker.whichTopicIsSet.forEach { s ->
            mapping[s]?.apply { topics.add(this) }
        }
        // If no key maps to a topic, the subscribe call is still made, with an empty list.
        val response =
            worker.subscribe(topics).async(adapter.scope).await()
        val finalResponse = response.transform(ArrayList(topics))
        return NetworkResponseConverter.convert(finalResponse as Response<ArrayList<String>>)
    }
}
