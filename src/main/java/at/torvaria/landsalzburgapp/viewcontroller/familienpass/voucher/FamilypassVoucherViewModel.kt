/*
 * Loads family pass vouchers by combining several repository sources into one result: a pair of
 * vouchers and redeemed vouchers. Each public fetch method wraps the caller's closure in a call
 * and runs a multi-source strategy in viewModelScope. The refresh variants request vouchers with
 * TryUpdateFromNetwork, and the get variants request them with Normal. The private builders
 * register the sources, pick the responses out by element type, optionally add partner data to
 * vouchers, and filter them by VoucherDisplayMode. The repository is a lateinit field, so init,
 * which create performs, must run before any fetch.
 */
package at.torvaria.landsalzburgapp.viewcontroller.familienpass.voucher

import android.app.Application
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.viewModelScope
import at.torvaria.landsalzburgapp.dao.model.familienpass.FamilypassPartner
import at.torvaria.landsalzburgapp.dao.model.familienpass.FamilypassRedeemedVoucher
import at.torvaria.landsalzburgapp.dao.model.familienpass.FamilypassVoucher
import at.torvaria.landsalzburgapp.extenstion.isPoint
import at.torvaria.landsalzburgapp.repository.FamilypassRepository
import at.torvaria.library.storehouse.ResponseListener
import at.torvaria.library.storehouse.Storehouse
import at.torvaria.library.storehouse.call.CallBuilder
import at.torvaria.library.storehouse.logger.AutoLogInfo
import at.torvaria.library.storehouse.model.Response
import at.torvaria.library.storehouse.session.MuliSession
import at.torvaria.library.storehouse.session.SessionIdentifier
import at.torvaria.library.storehouse.strategy.MultiErrorHandlingRoutine
import at.torvaria.library.storehouse.strategy.MultiStrategy
import at.torvaria.library.storehouse.strategy.NetworkMode
import kotlin.Pair
import org.maplibre.geojson.Point

class FamilypassVoucherViewModel : ViewModel() {

    companion object {
        /**
         * Returns the activity-scoped instance, so fragments of one activity share it. It runs
         * init again on every call, replacing the stored repository.
         */
        fun create(
            activity: FragmentActivity,
            context: Application,
            familypassRepository: FamilypassRepository
        ): FamilypassVoucherViewModel {
            val viewModel = ViewModelProviders.of(activity).get(FamilypassVoucherViewModel::class.java)
            viewModel.init(familypassRepository)
            return viewModel
        }
    }

    private lateinit var familypassRepository: FamilypassRepository

    fun init(
        familypassRepository: FamilypassRepository
    ) {
        this.familypassRepository = familypassRepository
    }

    /**
     * Delegates straight to the repository and throws UninitializedPropertyAccessException if init
     * has not run yet.
     */
    fun getFamilypassData() = familypassRepository.getFamilypassDataFromDao()

    fun refreshFamilypassVoucher(
        listType: VoucherDisplayMode,
        closure: (ResponseListener<Pair<List<FamilypassVoucher>, List<FamilypassRedeemedVoucher>>>) -> Unit
    ) {
        // Wraps the closure as the response handler; setCallHandler attaches this call to the
        // strategy before launchExecute starts it in viewModelScope.
        val call = CallBuilder<Pair<List<FamilypassVoucher>, List<FamilypassRedeemedVoucher>>>().setResponseHandler(closure).build()

        // TryUpdateFromNetwork here applies only to the voucher source, because the redeemed
        // source is registered with TryUpdateFromNetwork in every variant.
        getMultipleData(listType, NetworkMode.TryUpdateFromNetwork())
            .setCallHandler(call)
            .launchExecute(viewModelScope)
    }

    fun getFamilypassVoucher(
        listType: VoucherDisplayMode,
        closure: (ResponseListener<Pair<List<FamilypassVoucher>, List<FamilypassRedeemedVoucher>>>) -> Unit
    ) {
        val call = CallBuilder<Pair<List<FamilypassVoucher>, List<FamilypassRedeemedVoucher>>>().setResponseHandler(closure).build()

        // Same as the refresh variant, except that vouchers use NetworkMode.Normal.
        getMultipleData(listType, NetworkMode.Normal())
            .setCallHandler(call)
            .launchExecute(viewModelScope)
    }

    fun refreshFamilypassVoucherWithPartners(
        listType: VoucherDisplayMode,
        closure: (ResponseListener<Pair<List<FamilypassVoucher>, List<FamilypassRedeemedVoucher>>>) -> Unit
    ) {
        val call = CallBuilder<Pair<List<FamilypassVoucher>, List<FamilypassRedeemedVoucher>>>().setResponseHandler(closure).build()

        // In the partner variants, the chosen network mode also applies to the partner source.
        getMultipleDataWithPartners(listType, NetworkMode.TryUpdateFromNetwork())
            .setCallHandler(call)
            .launchExecute(viewModelScope)
    }

    fun getFamilypassVoucherWithPartners(
        listType: VoucherDisplayMode,
        closure: (ResponseListener<Pair<List<FamilypassVoucher>, List<FamilypassRedeemedVoucher>>>) -> Unit
    ) {
        val call = CallBuilder<Pair<List<FamilypassVoucher>, List<FamilypassRedeemedVoucher>>>().setResponseHandler(closure).build()

        getMultipleDataWithPartners(listType, NetworkMode.Normal())
            .setCallHandler(call)
            .launchExecute(viewModelScope)
    }

    /**
     * Builds a strategy from three sources: vouchers, redeemed vouchers and partners. The
     * assembling block works on whatever responses are present, treating missing ones as empty
     * lists. It attaches partner data to the vouchers and then filters them by listType.
     */
    private fun getMultipleDataWithPartners(
        listType: VoucherDisplayMode,
        networkMode: NetworkMode
    ): MultiStrategy<Pair<List<FamilypassVoucher>, List<FamilypassRedeemedVoucher>>> {

        // The Storehouse singleton supplies the context, overseer and preferences for the session,
        // and both builders construct it the same way.
        val storehouse = Storehouse.instance

        return MuliSession<Pair<List<FamilypassVoucher>, List<FamilypassRedeemedVoucher>>>(
            SessionIdentifier(),
            storehouse.context,
            null,
            AutoLogInfo(),
            storehouse.shOverseer,
            storehouse.pref
        ).assembling { adapter ->

            // each response is recognised by the type of its first element
            val data = (adapter.responseList.values.find { it.data is Collection<*> && (it.data as Collection<*>).firstOrNull() is FamilypassVoucher }?.data as ArrayList<FamilypassVoucher>?) ?: arrayListOf()
            val redeemedData = (adapter.responseList.values.find { it.data is Collection<*> && (it.data as Collection<*>).firstOrNull() is FamilypassRedeemedVoucher }?.data as ArrayList<FamilypassRedeemedVoucher>?) ?: arrayListOf()
            val partnerData = (adapter.responseList.values.find { it.data is Collection<*> && (it.data as Collection<*>).firstOrNull() is FamilypassPartner }?.data as ArrayList<FamilypassPartner>?) ?: arrayListOf()

            // Lookup maps are keyed by partner knr; if two partners share a knr, the later one in
            // the list overwrites the earlier.
            val point = mutableMapOf<Int, Point>()
            val logoUri = mutableMapOf<Int, String?>()
            val kunde = mutableMapOf<Int, String?>()

            partnerData.forEach { partner ->
                if (partner.feature.isPoint()) {
                    // Only point geometries are stored, so a partner with any other geometry
                    // leaves partnerCoordinate null while its logo and name are still set.
                    point[partner.knr] = partner.feature.geometry() as Point
                }
                logoUri[partner.knr] = partner.logoUri
                kunde[partner.knr] = partner.kunde
            }

            // attach the partner's location, logo and name to each voucher
            val tempData = data.map {
                // copy keeps the voucher's own fields, and a partnerId with no matching partner
                // yields null for all three partner fields.
                it.copy(
                    partnerCoordinate = point[it.partnerId],
                    partnerLogoUrl = logoUri[it.partnerId],
                    partnerTitle = kunde[it.partnerId]
                )
            }

            // The second element is always the full redeemed list, whatever listType is.
            Response.Factory.build(
                first = when (listType) {
                    VoucherDisplayMode.LIST -> {
                        // Example: vouchers with ids 1, 2 and 3 and one redeemed entry with
                        // voucher_id 2 give [1, 3] here and [2] for REDEEMED. Each voucher check
                        // scans the whole redeemed list.
                        tempData.filter { a -> redeemedData.find { it.voucher_id == a.id } == null }
                    }
                    VoucherDisplayMode.REDEEMED -> {
                        tempData.filter { a -> redeemedData.find { it.voucher_id == a.id } != null }
                    }
                    // PARTNER_DETAIL skips the redeemed check and returns every enriched voucher.
                    VoucherDisplayMode.PARTNER_DETAIL -> tempData
                },
                second = redeemedData
            )
        }.register(
            familypassRepository.getFamilypassVouchers(networkMode)
        ).register(
            familypassRepository.getFamilypassRedeemedVouchers(NetworkMode.TryUpdateFromNetwork())
        ).setErrorHandlingRoutine(
            MultiErrorHandlingRoutine.SkipError()
        ).register(
            familypassRepository.getFamilypassPartners(networkMode)
        ).setErrorHandlingRoutine(
            MultiErrorHandlingRoutine.SkipError()
        ).build()
    }

    /**
     * Like getMultipleDataWithPartners but without partner data. Missing responses become empty
     * lists.
     */
    private fun getMultipleData(
        listType: VoucherDisplayMode,
        networkMode: NetworkMode
    ): MultiStrategy<Pair<List<FamilypassVoucher>, List<FamilypassRedeemedVoucher>>> {

        // Built the same way as the partner variant, minus the partner source, so only two
        // responses are ever matched.
        val storehouse = Storehouse.instance

        return MuliSession<Pair<List<FamilypassVoucher>, List<FamilypassRedeemedVoucher>>>(
            SessionIdentifier(),
            storehouse.context,
            null,
            AutoLogInfo(),
            storehouse.shOverseer,
            storehouse.pref
        ).assembling { adapter ->

            // each response is recognised by the type of its first element
            val data = (adapter.responseList.values.find { it.data is Collection<*> && (it.data as Collection<*>).firstOrNull() is FamilypassVoucher }?.data as ArrayList<FamilypassVoucher>?) ?: arrayListOf()
            // An empty list has no first element, so it is never matched and an empty list is used
            // here; the same holds for an empty voucher list.
            val redeemedData = (adapter.responseList.values.find { it.data is Collection<*> && (it.data as Collection<*>).firstOrNull() is FamilypassRedeemedVoucher }?.data as ArrayList<FamilypassRedeemedVoucher>?) ?: arrayListOf()

            // Filtering matches the partner variant but runs on vouchers without partner
            // enrichment, so their partner fields stay as loaded.
            Response.Factory.build(
                first = when (listType) {
                    VoucherDisplayMode.LIST -> {
                        data.filter { a -> redeemedData.find { it.voucher_id == a.id } == null }
                    }
                    VoucherDisplayMode.REDEEMED -> {
                        data.filter { a -> redeemedData.find { it.voucher_id == a.id } != null }
                    }
                    VoucherDisplayMode.PARTNER_DETAIL -> {
                        data
                    }
                },
                second = redeemedData
            )
        }.register(
            familypassRepository.getFamilypassVouchers(networkMode)
        ).register(
            familypassRepository.getFamilypassRedeemedVouchers(NetworkMode.TryUpdateFromNetwork())
        ).setErrorHandlingRoutine(
            MultiErrorHandlingRoutine.SkipError()
        ).build()
    }

}
