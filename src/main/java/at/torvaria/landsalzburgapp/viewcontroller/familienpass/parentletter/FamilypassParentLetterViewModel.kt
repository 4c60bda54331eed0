/*
 * Loads the family pass parent letters through FamilypassRepository and delivers them to a closure
 * supplied by the caller. create obtains the activity-scoped instance and calls init, which must
 * run before any load because the repository is lateinit. Each load builds a call around the
 * closure with CallBuilder, attaches it to the repository task and launches it in viewModelScope.
 * The plain load and the refresh differ only in the NetworkMode passed.
 */
package at.torvaria.landsalzburgapp.viewcontroller.familienpass.parentletter

import android.app.Application

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.viewModelScope

import at.torvaria.landsalzburgapp.dao.model.familienpass.FamilypassParentLetter
import at.torvaria.landsalzburgapp.repository.FamilypassRepository
import at.torvaria.library.storehouse.ResponseListener
import at.torvaria.library.storehouse.call.CallBuilder
import at.torvaria.library.storehouse.strategy.NetworkMode
import at.torvaria.library.storehouse.task.Task

import java.util.ArrayList

class FamilypassParentLetterViewModel : ViewModel() {

    companion object {
        fun create(activity: FragmentActivity, context: Application, familypassRepository: FamilypassRepository): FamilypassParentLetterViewModel {
            // The provider hands back one instance per activity, so calling create again reuses it
            // and init simply replaces the repository reference.
            val model = ViewModelProviders.of(activity).get(FamilypassParentLetterViewModel::class.java)
            model.init(familypassRepository)
            return model
        }
    }

    /**
     * Accessing this before init throws, so create is the expected entry point.
     */
    private lateinit var familypassRepository: FamilypassRepository

    fun init(familypassRepository: FamilypassRepository) {
        this.familypassRepository = familypassRepository
    }

    var familypassParentLetterLiveData: Task<java.util.ArrayList<FamilypassParentLetter>> = Task()
    fun getFamilypassParentLetters(closure: (ResponseListener<ArrayList<FamilypassParentLetter>?>) -> Unit) {
        val call = CallBuilder<ArrayList<FamilypassParentLetter>?>().setResponseHandler(closure).build()
        // The closure gets the ResponseListener for this request; this variant passes
        // NetworkMode.Normal.
        familypassRepository.getFamilypassParentLetters(NetworkMode.Normal()).setCallHandler(call).launchExecute(viewModelScope)
    }

    fun refreshFamilypassParentLetters(closure: (ResponseListener<ArrayList<FamilypassParentLetter>?>) -> Unit) {
        val call = CallBuilder<ArrayList<FamilypassParentLetter>?>().setResponseHandler(closure).build()
        // Identical to getFamilypassParentLetters except for NetworkMode.TryUpdateFromNetwork.
        // Running work stops when viewModelScope is cancelled as the ViewModel is cleared.
        familypassRepository.getFamilypassParentLetters(NetworkMode.TryUpdateFromNetwork()).setCallHandler(call).launchExecute(viewModelScope)
    }

}
