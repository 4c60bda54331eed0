/*
 * Settings-screen ViewModel that hands topic selection and push-subscription work to a
 * FirebasePushNotificationWorker. Local reads and writes of the set topic ids go straight to the
 * worker. Server calls wrap a caller's closure in a CallBuilder call, take a request from the
 * worker's connector and launch it in viewModelScope. create (or init) must run before any other
 * method, because each one reads the lateinit worker.
 */
package at.torvaria.landsalzburgapp.viewcontroller.bezirk

import android.app.Application
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.viewModelScope
import at.torvaria.library.storehouse.ResponseListener
import at.torvaria.library.storehouse.call.CallBuilder
import at.torvaria.library.storehouse.strategy.NetworkMode
import at.torvaria.oesterreichlibrary.dao.model.PushNotificationMessage
import at.torvaria.oesterreichlibrary.dao.model.PushNotificationServerResponce
import at.torvaria.oesterreichlibrary.repository.FirebasePushNotificationWorker
import at.torvaria.oesterreichlibrary.util.PushNotificationTopic
import java.util.ArrayList
import java.util.Date

class SettingsPushNotificationViewModel : ViewModel() {

    /**
     * Reading this before init assigns it throws UninitializedPropertyAccessException.
     */
    private lateinit var firebasePushNotificationRepository: FirebasePushNotificationWorker

    companion object {

        fun create(
            activity: FragmentActivity,
            context: Application,
            firebasePushNotificationRepository: FirebasePushNotificationWorker
        ): SettingsPushNotificationViewModel {
            // ViewModelProviders keys the instance to the activity, so repeated create calls for
            // one activity return the same model, and init replaces its worker each time.
            val model: SettingsPushNotificationViewModel =
                ViewModelProviders.of(activity).get(SettingsPushNotificationViewModel::class.java)
            model.init(firebasePushNotificationRepository)
            return model
        }
    }

    fun init(firebasePushNotificationRepository: FirebasePushNotificationWorker) {
        this.firebasePushNotificationRepository = firebasePushNotificationRepository
    }

    fun getWhichReminderIsSet(): Set<String> {
        return firebasePushNotificationRepository.whichTopicIsSet
    }

    fun getReminders(withTestObj: Boolean): ArrayList<PushNotificationTopic> {
        // The group name is fixed to "district". withTestObj is passed through unchanged.
        return firebasePushNotificationRepository.getTopicListByGroup("district", withTestObj)
    }

    fun getTestReminders(): PushNotificationTopic {
        // The !! makes this throw NullPointerException when the worker's testReminder is null, so
        // callers need it to be set first.
        return firebasePushNotificationRepository.testReminder!!
    }

    /**
     * The id is recorded locally only. The server subscription is a separate subscribe call.
     */
    fun addReminderIsSet(id: String) {
        firebasePushNotificationRepository.addGeofenceIsSet(id)
    }

    fun removeReminderIsSet(id: String) {
        firebasePushNotificationRepository.removeGeofenceIsSet(id)

    }

    fun unsubscribe(
        identifiers: List<String>,
        closure: ((response: ResponseListener<PushNotificationServerResponce>) -> Unit)
    ) {
        // The closure becomes the call's response handler and receives the ResponseListener result
        // of the request below.
        val call = CallBuilder<PushNotificationServerResponce>()
            .setResponseHandler(closure)
            .build()


        // The request runs in viewModelScope, which is cancelled when this ViewModel is cleared.
        firebasePushNotificationRepository.connector
            .unsubscribe(identifiers)
            .setCallHandler(call)
            .launchExecute(viewModelScope)
    }

    fun subscribe(
        identifiers: List<String>,
        closure: ((response: ResponseListener<PushNotificationServerResponce>) -> Unit)
    ) {
        val call = CallBuilder<PushNotificationServerResponce>()
            .setResponseHandler(closure)
            .build()


        firebasePushNotificationRepository.connector
            .subscribe(identifiers)
            .setCallHandler(call)
            .launchExecute(viewModelScope)
    }

    /**
     * This has the same flow as unsubscribe, but it uses the connector's name-based request.
     */
    fun unsubscribeWithName(
        identifiers: List<String>,
        closure: ((response: ResponseListener<PushNotificationServerResponce>) -> Unit)
    ) {
        val call = CallBuilder<PushNotificationServerResponce>()
            .setResponseHandler(closure)
            .build()


        firebasePushNotificationRepository.connector
            .unsubscribeWithName(identifiers)
            .setCallHandler(call)
            .launchExecute(viewModelScope)

    }

    /**
     * This has the same flow as subscribe, but it uses the connector's name-based request.
     */
    fun subscribeWithName(
        identifiers: List<String>,
        closure: ((response: ResponseListener<PushNotificationServerResponce>) -> Unit)
    ) {
        val call = CallBuilder<PushNotificationServerResponce>()
            .setResponseHandler(closure)
            .build()

        firebasePushNotificationRepository.connector
            .subscribeWithName(identifiers)
            .setCallHandler(call)
            .launchExecute(viewModelScope)
    }

    /**
     * The handler goes to the worker unchanged, and it may receive a null id.
     */
    fun getInstanceID(handler: (String?) -> Void?) {
        firebasePushNotificationRepository.getInstanceID(handler)
    }

    fun getMessages(closure: ((response: ResponseListener<ArrayList<PushNotificationMessage>>) -> Unit)) {
        // The call follows the subscribe pattern, but its handler receives a list of
        // PushNotificationMessage. TryUpdateFromNetwork selects the network mode for this read.
        val call = CallBuilder<ArrayList<PushNotificationMessage>>()
            .setResponseHandler(closure)
            .build()

        // up to 50 messages sent within the last 7 days
        firebasePushNotificationRepository.connector
            .getPreviouslySentPushMessages(NetworkMode.TryUpdateFromNetwork(), 50, Date(Date().getTime() - 604800000L))
            .setCallHandler(call)
            .launchExecute(viewModelScope)
    }


}
