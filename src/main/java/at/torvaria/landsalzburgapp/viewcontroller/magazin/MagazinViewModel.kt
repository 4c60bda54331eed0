/*
 * Supplies MagazinFragment with two asynchronous requests: one for the app configuration and one
 * for push messages sent during the last week. create fetches the activity-scoped instance and
 * calls init, which must run before either getter because the lateinit fields throw if they are
 * read unset. Each getter wraps the caller's closure in a CallBuilder call and launches the
 * request in viewModelScope, so results go to that closure and the work is bound to this view
 * model's lifetime.
 */
package at.torvaria.landsalzburgapp.viewcontroller.magazin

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
import java.util.Date

class MagazinViewModel: ViewModel() {

    private lateinit var appConfigRepository: AppConfigRepository
    private lateinit var pushNotificationWorker: FirebasePushNotificationWorker

    /**
     * Calling this replaces both dependencies. Because create calls it on every use, the shared
     * instance always holds the latest pair passed in.
     */
    fun init(
        appConfigRepository: AppConfigRepository,
        pushNotificationWorker: FirebasePushNotificationWorker
    ) {
        this.appConfigRepository = appConfigRepository
        this.pushNotificationWorker = pushNotificationWorker
    }

    /**
     * The closure receives every ResponseListener state (Loading, Error or Success) for the
     * configuration request.
     */
    fun getAppConfig(closure: ((ResponseListener<AppConfig>) -> Unit)) {
        val call = CallBuilder<AppConfig>()
            .setResponseHandler(closure)
            .build()
        appConfigRepository.getAppConfig()
            .setCallHandler(call)
            .launchExecute(viewModelScope)
    }

    fun getMessages(closure: ((ResponseListener<ArrayList<PushNotificationMessage>?>) -> Unit)) {
        val call = CallBuilder<ArrayList<PushNotificationMessage>?>()
            .setResponseHandler(closure)
            .build()
        // TryUpdateFromNetwork is the network mode handed to the connector for this query.
        val networkMode = NetworkMode.TryUpdateFromNetwork()
        // The offset is 60 * 60 * 24 * 7 * 1000 = 604,800,000 ms, which is one week before the
        // current time.
        @Suppress("MagicNumber") val date = Date(Date().time - 60 * 60 * 24 * 7 * 1000)
        pushNotificationWorker.connector.getPreviouslySentPushMessages(networkMode, 50, date)
            .setCallHandler(call)
            .launchExecute(viewModelScope)
    }

    companion object {
        fun create(activity: FragmentActivity, context: Application, appConfigRepository: AppConfigRepository, pushNotificationWorker: FirebasePushNotificationWorker): MagazinViewModel {
            // The view model comes from the activity's ViewModelProvider, so fragments of the same
            // activity get one shared instance.
            val model = ViewModelProviders.of(activity).get(MagazinViewModel::class.java)
            model.init(appConfigRepository, pushNotificationWorker)
            return model
        }
    }
}
