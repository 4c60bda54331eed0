/*
 * Fetches the app configuration and recent push messages for the video platform screen, handing
 * each response to a caller-supplied closure. The repository and worker arrive through init after
 * construction, so init must run before either fetch method, or the lateinit fields throw. Each
 * fetch wraps the closure in a call and launches it in viewModelScope, which ties the work to this
 * view model's lifetime. create obtains the activity-scoped instance and runs init on it.
 */
package at.torvaria.landsalzburgapp.viewcontroller.videoplatform

import android.app.Application

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.viewModelScope

import at.torvaria.landsalzburgapp.dao.model.AppConfig
import at.torvaria.landsalzburgapp.repository.AppConfigRepository
import at.torvaria.library.storehouse.ResponseListener
import at.torvaria.library.storehouse.call.CallBuilder
import at.torvaria.library.storehouse.strategy.NetworkMode
import at.torvaria.oesterreichlibrary.dao.model.PushNotificationMessage
import at.torvaria.oesterreichlibrary.repository.FirebasePushNotificationWorker

import java.util.ArrayList
import java.util.Date

class VideoPlatformViewModel : ViewModel() {

    private lateinit var appConfigRepository: AppConfigRepository
    private lateinit var pushNotificationWorker: FirebasePushNotificationWorker

    fun init(
        appConfigRepository: AppConfigRepository,
        pushNotificationWorker: FirebasePushNotificationWorker
    ) {
        this.appConfigRepository = appConfigRepository
        this.pushNotificationWorker = pushNotificationWorker
    }

    /**
     * The closure receives every response state delivered to the call, including loading, error
     * and success.
     */
    fun getAppConfig(closure: (ResponseListener<AppConfig>) -> Unit) {
        val call = CallBuilder<AppConfig>()
            .setResponseHandler(closure)
            .build()
        appConfigRepository.getAppConfig().setCallHandler(call).launchExecute(viewModelScope)
    }

    /**
     * The request allows a network update, is limited to 50 messages, and its cutoff is computed
     * from the current time at each call.
     */
    fun getMessages(closure: (ResponseListener<ArrayList<PushNotificationMessage>>) -> Unit) {
        val call = CallBuilder<ArrayList<PushNotificationMessage>>()
            .setResponseHandler(closure)
            .build()

        // up to 50 messages of the last seven days
        pushNotificationWorker.connector
            .getPreviouslySentPushMessages(
                NetworkMode.TryUpdateFromNetwork(),
                50,
                Date(Date().time - 604800000L)
            )
            .setCallHandler(call).launchExecute(viewModelScope)
    }

    companion object {
        fun create(
            activity: FragmentActivity,
            context: Application,
            appConfigRepository: AppConfigRepository,
            pushNotificationWorker: FirebasePushNotificationWorker
        ): VideoPlatformViewModel {
            // Repeated calls for the same activity return the same instance, so init replaces its
            // dependencies each time.
            val model = ViewModelProviders.of(activity).get(VideoPlatformViewModel::class.java)
            model.init(
                appConfigRepository,
                pushNotificationWorker
            )
            return model
        }
    }

}
