/*
 * Holds the push-notification worker for the main screen and runs its server sync in this
 * ViewModel's coroutine scope. The worker is injected through create, which fetches the
 * activity-scoped instance and calls init, so init must precede
 * syncFirebasePushNotificationServer.
 */
package at.torvaria.landsalzburgapp.viewcontroller.main

import android.app.Application
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.viewModelScope
import at.torvaria.oesterreichlibrary.repository.FirebasePushNotificationWorker

class MainViewModel : ViewModel() {

    /**
     * Throws UninitializedPropertyAccessException if read before init has run.
     */
    private lateinit var firebasePushNotificationRepository: FirebasePushNotificationWorker

    fun init(firebasePushNotificationRepository: FirebasePushNotificationWorker) {
        this.firebasePushNotificationRepository = firebasePushNotificationRepository
    }


    /**
     * Synchronisiert den Push-Notification-Server im Scope dieses ViewModels
     */
    fun syncFirebasePushNotificationServer() {
        // viewModelScope is cancelled when the ViewModel is cleared, tying work launched in it to
        // the activity's ViewModel lifetime.
        firebasePushNotificationRepository.connector.syncServer(viewModelScope)
    }

    companion object {
        /**
         * Liefert das an die Activity gebundene ViewModel und initialisiert es.
         */
        fun create(
            activity: FragmentActivity,
            context: Application,
            firebasePushNotificationRepository: FirebasePushNotificationWorker
        ): MainViewModel {

            // The provider returns the same instance across configuration changes, so init runs
            // again on each create call and replaces the stored worker.
            return ViewModelProviders.of(activity).get(MainViewModel::class.java).apply {
                init(firebasePushNotificationRepository)
            }
        }
    }
}
