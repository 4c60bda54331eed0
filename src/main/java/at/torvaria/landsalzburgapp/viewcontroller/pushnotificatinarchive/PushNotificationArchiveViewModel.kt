/*
 * Gives the notification archive screen access to the push worker's connector, for fetching
 * recently sent messages and the list of topics. create gets the activity-scoped instance and
 * hands it the worker. init must run before any other method because the worker is lateinit.
 * Fetches run in viewModelScope, so they are cancelled when the ViewModel is cleared, and their
 * results reach the caller only through the closure passed in.
 */
package at.torvaria.landsalzburgapp.viewcontroller.pushnotificatinarchive

import android.app.Application

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.viewModelScope

import at.torvaria.library.storehouse.ResponseListener
import at.torvaria.library.storehouse.call.CallBuilder
import at.torvaria.library.storehouse.strategy.NetworkMode
import at.torvaria.oesterreichlibrary.dao.model.PushNotificationMessage
import at.torvaria.oesterreichlibrary.repository.FirebasePushNotificationWorker
import at.torvaria.oesterreichlibrary.util.PushNotificationTopic

import java.util.Date

class PushNotificationArchiveViewModel :
    ViewModel() {

    companion object {
        fun create(activity: FragmentActivity, context: Application, pushNotificationWorker: FirebasePushNotificationWorker): PushNotificationArchiveViewModel {
            // The provider returns the same instance for the same activity, so each create call
            // runs init again and replaces the worker.
            val model =  ViewModelProviders.of(activity).get(PushNotificationArchiveViewModel::class.java)
            model.init(pushNotificationWorker=pushNotificationWorker)
            return model
        }
    }

    private lateinit var pushNotificationWorker: FirebasePushNotificationWorker

    fun init(pushNotificationWorker: FirebasePushNotificationWorker) {
        this.pushNotificationWorker=pushNotificationWorker
    }

    fun refreshMessages(closure: ((ResponseListener<ArrayList<PushNotificationMessage>>) -> Unit)) {
        // The closure becomes the response handler of the call. The window starts at now minus
        // 604,800,000 ms (7 × 86,400,000), computed with Long literals so the product stays exact.
        val call = CallBuilder<ArrayList<PushNotificationMessage>>()
            .setResponseHandler(closure)
            .build()

        // Up to 50 messages from the last seven days
        pushNotificationWorker.connector.getPreviouslySentPushMessages(
            NetworkMode.TryUpdateFromNetwork(),
            50,
            Date(Date().time - (1000L * 60L * 60L * 24L * 7L))
        ).setCallHandler(call)
            .launchExecute(viewModelScope)

    }

    /**
     * This sends the same request as refreshMessages, with the same network mode, limit of 50 and
     * seven-day window.
     */
    fun getMessages(closure: ((ResponseListener<ArrayList<PushNotificationMessage>>) -> Unit)) {
        val call = CallBuilder<ArrayList<PushNotificationMessage>>()
            .setResponseHandler(closure)
            .build()

        pushNotificationWorker.connector.getPreviouslySentPushMessages(
            NetworkMode.TryUpdateFromNetwork(),
            50,
            Date(Date().time - (1000L * 60L * 60L * 24L * 7L))
        ).setCallHandler(call)
            .launchExecute(viewModelScope)
    }


    /**
     * The name match is exact and case-sensitive, so every topic named exactly "Alle" is removed
     * and all other topics are kept.
     */
    fun getTopicList() : ArrayList<PushNotificationTopic> {
        val topicList = pushNotificationWorker.getTopicList(true)
        // The catch-all topic is not listed
        topicList.removeIf { it.name == "Alle" }
        // The list is changed in place by removeIf, which relies on the default Collection method
        // available from Android API 24.
        return topicList
    }


}
