/*
 * Loads the vouchers a single family-pass partner still offers by merging two repository sources:
 * all vouchers and the user's redeemed vouchers. `create` fetches the activity-scoped instance and
 * `init` injects the repository, which is `lateinit`, so `init` has to run before any loading
 * call. `getVouchers` and `refreshVouchers` build the same combined strategy through
 * `getMultipleData`, differ only in the network mode used for the voucher list, and hand results
 * to the caller's closure on `viewModelScope`.
 */
package at.torvaria.landsalzburgapp.viewcontroller.familienpass.partner

import android.app.Application
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.viewModelScope
import at.torvaria.landsalzburgapp.dao.model.familienpass.FamilypassData
import at.torvaria.landsalzburgapp.dao.model.familienpass.FamilypassRedeemedVoucher
import at.torvaria.landsalzburgapp.dao.model.familienpass.FamilypassVoucher
import at.torvaria.landsalzburgapp.repository.FamilypassRepository
import at.torvaria.library.storehouse.ResponseListener
import at.torvaria.library.storehouse.Storehouse
import at.torvaria.library.storehouse.StrategyHandler
import at.torvaria.library.storehouse.MultiAdapter
import at.torvaria.library.storehouse.call.CallBuilder
import at.torvaria.library.storehouse.logger.AutoLogInfo
import at.torvaria.library.storehouse.model.LoadingStatus
import at.torvaria.library.storehouse.model.MultiResponse
import at.torvaria.library.storehouse.session.MuliSession
import at.torvaria.library.storehouse.session.SessionIdentifier
import at.torvaria.library.storehouse.strategy.MultiErrorHandlingRoutine
import at.torvaria.library.storehouse.strategy.MultiStrategy
import at.torvaria.library.storehouse.strategy.NetworkMode
import kotlin.Unit

class FamilypassPartnerDetailViewModel: ViewModel() {
	private lateinit var familypassRepository: FamilypassRepository

	companion object {
		fun create(activity: FragmentActivity, context: Application, familypassRepository: FamilypassRepository): FamilypassPartnerDetailViewModel {
			// The provider returns the same instance for the same activity, so each `create` call
			// runs `init` again and replaces the repository on the shared model.
			val model = ViewModelProviders.of(activity)[FamilypassPartnerDetailViewModel::class.java]
			model.init(familypassRepository)
			return model
		}
	}

	fun init(familypassRepository: FamilypassRepository) {
		this.familypassRepository = familypassRepository
	}

	fun getVouchers(knr: Int, closure: (ResponseListener<List<FamilypassVoucher>>) -> Unit ) {
		val call = CallBuilder<List<FamilypassVoucher>> {
			this.setResponseHandler(closure)
		}

		getMultipleData(knr, NetworkMode.Normal())
			.setCallHandler(call)
			.launchExecute(viewModelScope)
	}

	fun refreshVouchers(knr: Int, closure: (ResponseListener<List<FamilypassVoucher>>) -> Unit ) {
		val call = CallBuilder<List<FamilypassVoucher>> {
			this.setResponseHandler(closure)
		}

		getMultipleData(knr, NetworkMode.TryUpdateFromNetwork())
			.setCallHandler(call)
			.launchExecute(viewModelScope)
	}

	/**
	 * Both sources are registered on one session. The voucher list uses the caller's network mode,
	 * while the redeemed list always uses `TryUpdateFromNetwork`. The finish handler then merges
	 * them into a single list.
	 */
	fun getMultipleData(knr: Int, networkMode: NetworkMode = NetworkMode.Normal()): MultiStrategy<List<FamilypassVoucher>> {
		val instance = Storehouse.getInstance()
		return MuliSession<List<FamilypassVoucher>>(SessionIdentifier(), instance.context, null, AutoLogInfo(), instance.shOverseer, instance.pref)
			.assembling(object : StrategyHandler.Multi<List<FamilypassVoucher>> {
				override suspend fun finishHandler(adapter: MultiAdapter): MultiResponse<List<FamilypassVoucher>> {
					// Each response is identified by the type of its first element rather than by
					// registration order. An empty list or non-collection data matches neither
					// search, and that source then falls back to an empty list below.
					var responseVouchers = adapter.responseList.entries.firstOrNull {
						if (it.value.data is Collection<*>) {
							(it.value.data as Collection<*>).firstOrNull() is FamilypassVoucher
						} else {
							false
						}
					}?.value
					val responseRedeemedVouchers = adapter.responseList.entries.firstOrNull {
						if (it.value.data is Collection<*>) {
							(it.value.data as Collection<*>).firstOrNull() is FamilypassRedeemedVoucher
						} else {
							false
						}
					}?.value

					val vouchers = (responseVouchers?.data as ArrayList<FamilypassVoucher>?) ?: ArrayList<FamilypassVoucher>()
					val redeemedVouchers = (responseRedeemedVouchers?.data as ArrayList<FamilypassRedeemedVoucher>?) ?: ArrayList<FamilypassRedeemedVoucher>()
					// Only the partner's vouchers that have not been redeemed yet
					val availableVouchers = ArrayList<FamilypassVoucher>()
					// Example: vouchers with ids 1, 2 and 3 belong to partners 5, 5 and 7, the
					// redeemed list holds `voucher_id` 2, and `knr` is 5. Voucher 2 is dropped as
					// redeemed and voucher 3 as another partner's, leaving only voucher 1.
					vouchers.forEach { voucher ->
						if (!redeemedVouchers.map {it.voucher_id}.contains(voucher.id)) {
							if (voucher.partnerId == knr) {
								availableVouchers.add(voucher)
							}
						}
					}
					// The status is `SUCCESS` whenever the handler runs, even when both lists came
					// back empty.
					return MultiResponse(availableVouchers, null, LoadingStatus.SUCCESS)
				}
			})
			.register(familypassRepository.getFamilypassVouchers(networkMode))
			.register(familypassRepository.getFamilypassRedeemedVouchers(NetworkMode.TryUpdateFromNetwork()))
			.setErrorHandlingRoutine(MultiErrorHandlingRoutine.SkipError())
			.build()
	}

	/**
	 * Reads straight from the DAO and returns the result directly, without a strategy, callback or
	 * coroutine.
	 */
	fun getFamilypassData(): FamilypassData? {
		return familypassRepository.getFamilypassDataFromDao()
	}


}
