/*
 * Loads the list of family pass news through FamilypassRepository and hands the result to a
 * closure supplied by the caller. create fetches the activity-scoped instance and injects the
 * repository, which must happen before either load method is called. Each load wraps the closure
 * in a call built by CallBuilder, attaches it to the repository task and launches it in
 * viewModelScope; the two loads differ only in the network mode.
 */
package at.torvaria.landsalzburgapp.viewcontroller.familienpass.news

import android.app.Application

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.viewModelScope

import at.torvaria.landsalzburgapp.dao.model.familienpass.FamilypassNews
import at.torvaria.landsalzburgapp.repository.FamilypassRepository
import at.torvaria.library.storehouse.ResponseListener
import at.torvaria.library.storehouse.call.CallBuilder
import at.torvaria.library.storehouse.strategy.NetworkMode
import at.torvaria.library.storehouse.task.Task

import java.util.ArrayList

class FamilypassNewsViewModel : ViewModel() {

    companion object {
        fun create(activity: FragmentActivity, context: Application, familypassRepository: FamilypassRepository): FamilypassNewsViewModel {
            // ViewModelProviders.of(activity) returns the same instance for the same activity, so
            // repeated create calls reuse it and init only reassigns the repository.
            val model = ViewModelProviders.of(activity).get(FamilypassNewsViewModel::class.java)
            model.init(familypassRepository)
            return model
        }
    }

    /**
     * lateinit: calling either load before init throws.
     */
    private lateinit var familypassRepository: FamilypassRepository

    fun init(familypassRepository: FamilypassRepository) {
        this.familypassRepository = familypassRepository
    }

    var familypassNewsLiveData: Task<java.util.ArrayList<FamilypassNews>> = Task()
    fun getFamilypassNews(closure: (ResponseListener<ArrayList<FamilypassNews>?>) -> Unit) {
        val call = CallBuilder<ArrayList<FamilypassNews>?>().setResponseHandler(closure).build()
        // The closure receives the ResponseListener for this request; this variant passes
        // NetworkMode.Normal.
        familypassRepository.getFamilypassNews(NetworkMode.Normal()).setCallHandler(call).launchExecute(viewModelScope)
    }

    fun refreshFamilypassNews(closure: (ResponseListener<ArrayList<FamilypassNews>?>) -> Unit) {
        val call = CallBuilder<ArrayList<FamilypassNews>?>().setResponseHandler(closure).build()
        // Same flow as getFamilypassNews, with only the mode changed. Work launched in
        // viewModelScope is cancelled when the ViewModel is cleared.
        familypassRepository.getFamilypassNews(NetworkMode.TryUpdateFromNetwork()).setCallHandler(call).launchExecute(viewModelScope)
    }

}
