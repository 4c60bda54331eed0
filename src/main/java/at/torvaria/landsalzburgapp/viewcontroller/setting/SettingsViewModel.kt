/*
 * Activity-scoped view model that holds the push-notification worker singleton, fetched when the
 * view model is constructed. Create obtains the view model through ViewModelProviders, so repeated
 * calls for one activity return the same instance.
 */
package at.torvaria.landsalzburgapp.viewcontroller.setting

import android.app.Application

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProviders

import at.torvaria.oesterreichlibrary.repository.FirebasePushNotificationWorker

class SettingsViewModel : ViewModel() {

    private var firebasePushNotificationRepository: FirebasePushNotificationWorker = FirebasePushNotificationWorker.singleton()

    companion object {

        fun create(activity: FragmentActivity, context: Application): SettingsViewModel {
            val viewModel = ViewModelProviders.of(activity).get(SettingsViewModel::class.java)
            viewModel.init()
            return viewModel
        }

    }


    fun init() {
    }
}
