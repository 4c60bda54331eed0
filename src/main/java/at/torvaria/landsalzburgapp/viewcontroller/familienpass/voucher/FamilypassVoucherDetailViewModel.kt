/*
 * Gives the voucher panel access to FamilypassRepository for partner lookup and voucher
 * redemption. create fetches the activity-scoped instance and injects the repository through init.
 * init must run before any other method, because the lateinit field throws until it is set.
 * Redemption runs asynchronously in viewModelScope and reports each result to a caller-supplied
 * closure.
 */
package at.torvaria.landsalzburgapp.viewcontroller.familienpass.voucher

import android.app.Application

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.viewModelScope

import at.torvaria.landsalzburgapp.dao.model.familienpass.FamilypassDevaluateVoucherResponse
import at.torvaria.landsalzburgapp.dao.model.familienpass.FamilypassPartner
import at.torvaria.landsalzburgapp.repository.FamilypassRepository
import at.torvaria.library.storehouse.ResponseListener
import at.torvaria.library.storehouse.call.CallBuilder
import at.torvaria.library.storehouse.strategy.NetworkMode

class FamilypassVoucherDetailViewModel: ViewModel() {
    private lateinit var familypassRepository: FamilypassRepository

    companion object {
        fun create(
            activity: FragmentActivity,
            context: Application,
            familypassRepository: FamilypassRepository
        ): FamilypassVoucherDetailViewModel {
            // The instance is scoped to the activity, so its fragments share one view model. Each
            // create call re-runs init and replaces the repository.
            val model = ViewModelProviders.of(activity).get(FamilypassVoucherDetailViewModel::class.java)
            model.init(familypassRepository)

            return model
        }
    }

    fun init(
        familypassRepository: FamilypassRepository
    ) {
        this.familypassRepository = familypassRepository
    }

    fun redeemVoucher(passNr: String, voucherId: Int, partnerId: Int,closure: (ResponseListener<FamilypassDevaluateVoucherResponse>) -> Unit) {
        // Every result the call handler reports is passed to the closure unchanged. Callers such
        // as the panel branch on the ResponseListener subtype.
        val call = CallBuilder<FamilypassDevaluateVoucherResponse>().setResponseHandler { result -> closure.invoke(result) }.build()
        // Launched in viewModelScope, so the request is cancelled once the view model is cleared.
        familypassRepository.redeemVoucher(passNr, voucherId, partnerId, NetworkMode.Normal()).setCallHandler(call).launchExecute(viewModelScope)
    }

    /**
     * Runs synchronously on the caller's thread and returns null when the repository has no
     * partner for the id.
     */
    fun loadFamilypassPartner(partnerId: Int): FamilypassPartner? = familypassRepository.getFamilypassPartner(partnerId)
}
