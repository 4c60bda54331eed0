/*
 * Wraps two asynchronous requests for the COVID-19 screen: the app configuration from
 * AppConfigRepository, and push messages from the last seven days from the push worker's
 * connector. Each getter builds a call that carries the caller's closure as its response handler,
 * attaches it to the repository request and launches it in viewModelScope, so the work is bound to
 * this view model's lifetime. create fetches the activity-scoped instance and injects the
 * dependencies through init, which must run before either getter or the lateinit fields throw.
 */
package at.torvaria.landsalzburgapp.viewcontroller.covid19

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

class Covid19ViewModel : ViewModel() {
    companion object {
            fun create(
                activity: FragmentActivity,
                context: Application,
                appConfigRepository: AppConfigRepository,
                pushNotificationWorker: FirebasePushNotificationWorker,
            ): Covid19ViewModel {
                // The provider returns one instance per activity, so each create call runs init
                // again on that same instance and replaces its dependencies.
                val model = ViewModelProviders.of(activity)[Covid19ViewModel::class.java]
                model.init(appConfigRepository, pushNotificationWorker)
                return model
        }
    }

    private lateinit var appConfigRepository: AppConfigRepository
    private lateinit var pushNotificationWorker: FirebasePushNotificationWorker

    fun init(appConfigRepository: AppConfigRepository, pushNotificationWorker: FirebasePushNotificationWorker) {
        this.appConfigRepository = appConfigRepository
        this.pushNotificationWorker = pushNotificationWorker
    }

    /**
     * The closure can receive Loading, Success or Error, so callers must handle all three.
     */
    fun getAppConfig(closure: (ResponseListener<AppConfig>) -> Unit) {
        CallBuilder<AppConfig>()
            .setResponseHandler(closure)
            .build()
            .let {
                appConfigRepository
                    .getAppConfig()
                    .setCallHandler(it)
                    .launchExecute(viewModelScope)
            }
    }

    fun getMessages(closure: (ResponseListener<ArrayList<PushNotificationMessage>>) -> Unit) {

        CallBuilder<ArrayList<PushNotificationMessage>>()
            .setResponseHandler(closure)
            .build()
            .let {
                // The cutoff is now minus 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms, i.e. seven
                // days back; the 7L keeps the arithmetic in Long like Date().time.
                pushNotificationWorker
                    .connector
                    .getPreviouslySentPushMessages(NetworkMode.TryUpdateFromNetwork(), 50, Date(Date().time - 7L * 24 * 60 * 60 * 1000))
                    .setCallHandler(it)
                    .launchExecute(viewModelScope)
            }
    }

}
