/*
 * Runs two background requests for the ticker screen: the app configuration and the push messages
 * sent in the last seven days. Each result goes to the caller's closure, wrapped by CallBuilder
 * into a FoundationCall, and runs in viewModelScope, so it stops when the ViewModel is cleared.
 * init must run before either request, because both repository fields are lateinit. create gets
 * the activity-scoped instance and calls init each time.
 */
package at.torvaria.landsalzburgapp.viewcontroller.ticker

import android.app.Application

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.viewModelScope

import at.torvaria.landsalzburgapp.dao.model.AppConfig
import at.torvaria.landsalzburgapp.repository.AppConfigRepository
import at.torvaria.library.storehouse.ResponseListener
import at.torvaria.library.storehouse.call.CallBuilder
import at.torvaria.library.storehouse.call.FoundationCall
import at.torvaria.library.storehouse.strategy.NetworkMode
import at.torvaria.oesterreichlibrary.dao.model.PushNotificationMessage
import at.torvaria.oesterreichlibrary.repository.FirebasePushNotificationWorker

import java.util.ArrayList
import java.util.Date

class TickerViewModel : ViewModel() {

    /**
     * Reading either lateinit field before init throws UninitializedPropertyAccessException.
     */
    private lateinit var appConfigRepository: AppConfigRepository
    private lateinit var pushNotificationWorker: FirebasePushNotificationWorker

    fun init(
            appConfigRepository: AppConfigRepository,
            pushNotificationWorker: FirebasePushNotificationWorker
    ) {
        this.appConfigRepository = appConfigRepository
        this.pushNotificationWorker = pushNotificationWorker
    }

    fun getAppConfig(closure: (ResponseListener<AppConfig>) -> Unit) {
        this.appConfigRepository
                .getAppConfig()
                .setCallHandler(CallBuilder<AppConfig>().setResponseHandler(closure).build() as FoundationCall)
                .launchExecute(viewModelScope)
    }

    /**
     * 604800000 ms is 7 × 24 × 60 × 60 × 1000. The window is counted back from the moment of the
     * call, and NetworkMode.TryUpdateFromNetwork is passed as the network strategy.
     */
    fun getMessages(closure: (ResponseListener<ArrayList<PushNotificationMessage>>) -> Unit) {
        // at most 50 messages of the last seven days
        this.pushNotificationWorker.connector
                .getPreviouslySentPushMessages(NetworkMode.TryUpdateFromNetwork(), 50, Date(Date().time - 604800000))
                .setCallHandler(CallBuilder<ArrayList<PushNotificationMessage>>().setResponseHandler(closure).build() as FoundationCall)
                .launchExecute(viewModelScope)
    }

    companion object {

        fun create(
                activity: FragmentActivity,
                context: Application,
                appConfigRepository: AppConfigRepository,
                pushNotificationWorker: FirebasePushNotificationWorker
        ): TickerViewModel {
            // ViewModelProviders.of(activity) gives the same instance for the same activity, so
            // fragments of that activity share it. The init below replaces its repositories on
            // each call.
            val model = ViewModelProviders.of(activity).get(TickerViewModel::class.java)
            model.init(
                    appConfigRepository,
                    pushNotificationWorker
            )
            return model
        }
    }
}
