/*
 * Loads road webcams and recent push messages for a screen and hands each result to a closure
 * supplied by the caller. An activity gets the instance through create, which looks it up with
 * ViewModelProviders and then passes the repository and push worker to init. Both fields are
 * lateinit, so init must run before any load method. Each load method turns the closure into a
 * call with CallBuilder and launches the request in viewModelScope, so requests still running are
 * cancelled when the ViewModel is cleared.
 */
package at.torvaria.landsalzburgapp.viewcontroller.webcam

import android.app.Application
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.viewModelScope
import at.torvaria.landsalzburgapp.dao.model.RoadWebcam
import at.torvaria.landsalzburgapp.repository.RoadWebcamRepository
import at.torvaria.library.storehouse.ResponseListener
import at.torvaria.library.storehouse.call.CallBuilder
import at.torvaria.library.storehouse.strategy.NetworkMode
import at.torvaria.oesterreichlibrary.dao.model.PushNotificationMessage
import at.torvaria.oesterreichlibrary.repository.FirebasePushNotificationWorker
import java.util.Date
import java.util.concurrent.TimeUnit

class RoadWebcamViewModel: ViewModel()
{
    private lateinit var roadWebcamRepository: RoadWebcamRepository
    private lateinit var pushNotificationWorker: FirebasePushNotificationWorker

    //
    // -------------------------------------------------------------------------------------------
    companion object
    {
        fun create(activity: FragmentActivity, context: Application,
                   roadWebcamRepository: RoadWebcamRepository,
                   pushNotificationWorker: FirebasePushNotificationWorker): RoadWebcamViewModel
        {
            // The provider returns the same instance for this activity across configuration
            // changes, so init runs again each time and replaces the stored dependencies.
            val model = ViewModelProviders.of(activity).get(RoadWebcamViewModel::class.java)
            model.init(roadWebcamRepository, pushNotificationWorker)
            return model
        }
    }

    //
    // -------------------------------------------------------------------------------------------
    fun init(roadWebcamRepository: RoadWebcamRepository,
             pushNotificationWorker: FirebasePushNotificationWorker)
    {
        this.roadWebcamRepository = roadWebcamRepository
        this.pushNotificationWorker = pushNotificationWorker
    }

    //
    // -------------------------------------------------------------------------------------------
    fun refreshWebcams(closure: (ResponseListener<ArrayList<RoadWebcam>>) -> Unit)
    {
        val call = CallBuilder<ArrayList<RoadWebcam>>().setResponseHandler(closure).build()
        // Passes TryUpdateFromNetwork, while loadWebcams calls getWebcams with no mode and so uses
        // the repository's default.
        roadWebcamRepository.getWebcams(NetworkMode.TryUpdateFromNetwork())
            .setCallHandler(call)
            .launchExecute(viewModelScope)
    }

    //
    // -------------------------------------------------------------------------------------------
    fun loadWebcams(closure: (ResponseListener<ArrayList<RoadWebcam>>) -> Unit)
    {
        val call = CallBuilder<ArrayList<RoadWebcam>>().setResponseHandler(closure).build()
        roadWebcamRepository.getWebcams()
            .setCallHandler(call)
            .launchExecute(viewModelScope)
    }

    //
    // -------------------------------------------------------------------------------------------
    fun getMessages(closure: (ResponseListener<ArrayList<PushNotificationMessage>>) -> Unit)
    {
        val call = CallBuilder<ArrayList<PushNotificationMessage>>().setResponseHandler(closure).build()
        // The cut-off date is seven days before now: TimeUnit gives 7 × 86,400,000 = 604,800,000
        // ms, which is subtracted from the current time, and TryUpdateFromNetwork asks for a fresh
        // network attempt.
        pushNotificationWorker.connector
            .getPreviouslySentPushMessages(
                NetworkMode.TryUpdateFromNetwork(),
                50,
                Date(Date().time - TimeUnit.DAYS.toMillis(7))
            )
            .setCallHandler(call)
            .launchExecute(viewModelScope)
    }
}
