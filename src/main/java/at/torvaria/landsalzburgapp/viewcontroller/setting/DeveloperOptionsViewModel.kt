/*
 * Holds the push-notification worker and forwards the topic query to it, passing the result to a
 * callback supplied by the caller.
 */
package at.torvaria.landsalzburgapp.viewcontroller.setting

import android.app.Application

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.viewModelScope

import at.torvaria.library.storehouse.call.CallBuilder
import at.torvaria.oesterreichlibrary.repository.FirebasePushNotificationWorker

class DeveloperOptionsViewModel : ViewModel() {


    companion object {

        fun create(activity: FragmentActivity, context: Application, firebasePushNotificationRepository: FirebasePushNotificationWorker): DeveloperOptionsViewModel {
            // ViewModelProviders returns the same instance for the same activity, and init runs on
            // each create, overwriting the stored worker.
            val viewModel = ViewModelProviders.of(activity).get(DeveloperOptionsViewModel::class.java)
            viewModel.init(firebasePushNotificationRepository)
            return viewModel
        }

    }

    private lateinit var firebasePushNotificationWorker: FirebasePushNotificationWorker


    /**
     * Must run before loadSubscribedTopicsFromFirebase, because reading the lateinit worker
     * earlier throws UninitializedPropertyAccessException.
     */
    fun init(firebasePushNotificationRepository: FirebasePushNotificationWorker) {
        this.firebasePushNotificationWorker = firebasePushNotificationRepository
    }

    fun loadSubscribedTopicsFromFirebase(closure: (Boolean, List<String>?) -> Unit) {
        // The callback receives a success flag and the topic list. The request is launched in
        // viewModelScope, which is cancelled when this view model is cleared.
        val call = CallBuilder<List<String>>()
            .setResponseHandler(closure)
            .build()

        firebasePushNotificationWorker
            .connector
            .loadSubscribedTopicsFromFirebase()
            .setCallHandler(call)
            .launchExecute(viewModelScope)

    }
}
