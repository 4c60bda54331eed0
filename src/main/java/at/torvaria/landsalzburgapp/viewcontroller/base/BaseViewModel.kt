/*
 * ViewModel that fetches the push messages sent during the last seven days. create obtains the
 * instance scoped to the given activity and injects the worker through init, which must run before
 * getMessages. getMessages wraps the caller's closure as the response handler and launches the
 * request in viewModelScope, so the request is cancelled when the ViewModel is cleared.
 */
package at.torvaria.landsalzburgapp.viewcontroller.base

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
import java.util.ArrayList
import java.util.Date

class BaseViewModel : ViewModel() {
    private lateinit var pushNotificationWorker : FirebasePushNotificationWorker

    companion object {
        fun create(
            activity: FragmentActivity,
            context: Application,
            pushNotificationWorker: FirebasePushNotificationWorker
        ): BaseViewModel {
            // The provider returns the same instance for the same activity, so repeated create
            // calls re-init that one object with the latest worker.
            val mViewModel = ViewModelProviders.of(activity)[BaseViewModel::class.java]
            mViewModel.init(pushNotificationWorker)
            return mViewModel
        }
    }

    fun init(pushNotificationWorker: FirebasePushNotificationWorker) {
        // pushNotificationWorker is lateinit, so getMessages throws if this has not run.
        this@BaseViewModel.pushNotificationWorker = pushNotificationWorker
    }

    fun getMessages(closure: (ResponseListener<ArrayList<PushNotificationMessage>>) -> Unit) {
        val call = CallBuilder<ArrayList<PushNotificationMessage>>()
            .setResponseHandler(closure)
            .build()

        // 7 * 86400000 is computed as Int (604,800,000 ms), then subtracted from the current Long
        // time to get the cutoff.
        pushNotificationWorker.connector.getPreviouslySentPushMessages(
            NetworkMode.TryUpdateFromNetwork(),
            50,
            Date(Date().time - (7 * 86400000)) // last 7 days
        ).setCallHandler(call)
            .launchExecute(viewModelScope)
    }
}
