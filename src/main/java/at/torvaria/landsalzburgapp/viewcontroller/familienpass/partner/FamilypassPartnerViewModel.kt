/*
 * Supplies the family-pass partner list to the UI through the repository's partner strategy.
 * `create` fetches the activity-scoped instance and `init` sets the `lateinit` repository, which
 * must happen before either loading call. `getPartners` uses the repository's default network
 * mode, and `refreshPartners` passes `TryUpdateFromNetwork`. Both deliver the result to the
 * caller's closure, with the work launched on `viewModelScope`.
 */
package at.torvaria.landsalzburgapp.viewcontroller.familienpass.partner

import android.app.Application
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.viewModelScope
import at.torvaria.landsalzburgapp.dao.model.familienpass.FamilypassPartner
import at.torvaria.landsalzburgapp.repository.FamilypassRepository
import at.torvaria.library.storehouse.ResponseListener
import at.torvaria.library.storehouse.call.CallBuilder
import at.torvaria.library.storehouse.strategy.NetworkMode
import at.torvaria.library.storehouse.task.Task
import kotlin.Unit

class FamilypassPartnerViewModel : ViewModel() {
    private lateinit var familypassRepository: FamilypassRepository

    companion object {
        fun create(activity: FragmentActivity, context: Application, familypassRepository: FamilypassRepository) : FamilypassPartnerViewModel {
            // The same instance comes back for the same activity, so calling `create` again
            // re-runs `init` with the new repository.
            val model = ViewModelProviders.of(activity) [FamilypassPartnerViewModel::class.java]
            model.init(familypassRepository)
            return model
        }
    }
    fun init(familypassRepository: FamilypassRepository) {
        this.familypassRepository = familypassRepository
    }

    var familypassNewsLiveData = Task<ArrayList<FamilypassPartner>>()

    /**
     * Passes no mode, so the repository's default network mode decides between cached and network
     * data.
     */
    fun getPartners(closure: (ResponseListener<List<FamilypassPartner>>) -> Unit) {
        val call = CallBuilder<List<FamilypassPartner>> {
            this.setResponseHandler(closure)
        }

        familypassRepository.getFamilypassPartners()
            .setCallHandler(call)
            .launchExecute(viewModelScope)
    }

    /**
     * Same result path as `getPartners`, but it explicitly asks the repository to try a network
     * update first.
     */
    fun refreshPartners(closure: (ResponseListener<List<FamilypassPartner>>) -> Unit) {
        val call = CallBuilder<List<FamilypassPartner>> {
            this.setResponseHandler(closure)
        }

        familypassRepository.getFamilypassPartners(NetworkMode.TryUpdateFromNetwork())
            .setCallHandler(call)
            .launchExecute(viewModelScope)
    }


}
