/*
 * Exposes family pass data, pass validity checks and push notification subscriptions to the UI,
 * backed by a FamilypassRepository and a FirebasePushNotificationWorker. Each asynchronous method
 * wraps the caller's closure in a Call, asks a repository for a strategy with a network mode,
 * attaches the call as its handler and launches it in viewModelScope, so the work is bound to this
 * ViewModel's lifetime. The news, partner, parent letter and voucher lists are loaded together
 * through one multiple strategy and merged into a single Fourth. The remaining methods read or
 * update stored data directly and return synchronously. init must run before any other method;
 * create takes care of this.
 */
package at.torvaria.landsalzburgapp.viewcontroller.familienpass

import android.app.Application
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.viewModelScope
import at.torvaria.baselibrary.util.Fourth
import at.torvaria.landsalzburgapp.dao.model.familienpass.FamilypassData
import at.torvaria.landsalzburgapp.dao.model.familienpass.FamilypassNews
import at.torvaria.landsalzburgapp.dao.model.familienpass.FamilypassParentLetter
import at.torvaria.landsalzburgapp.dao.model.familienpass.FamilypassPartner
import at.torvaria.landsalzburgapp.dao.model.familienpass.FamilypassVoucher
import at.torvaria.landsalzburgapp.dao.model.familienpass.PassValid
import at.torvaria.landsalzburgapp.repository.FamilypassRepository
import at.torvaria.library.storehouse.MultiAdapter
import at.torvaria.library.storehouse.ResponseListener
import at.torvaria.library.storehouse.Storehouse
import at.torvaria.library.storehouse.StrategyHandler
import at.torvaria.library.storehouse.call.Call
import at.torvaria.library.storehouse.call.FoundationCall
import at.torvaria.library.storehouse.logger.AutoLogInfo
import at.torvaria.library.storehouse.model.LoadingStatus
import at.torvaria.library.storehouse.model.MultiResponse
import at.torvaria.library.storehouse.session.SessionIdentifier
import at.torvaria.library.storehouse.strategy.MultiStrategy
import at.torvaria.library.storehouse.strategy.NetworkMode
import at.torvaria.library.storehouse.strategy.Strategy
import at.torvaria.library.storehouse.task.Task
import at.torvaria.oesterreichlibrary.dao.model.PushNotificationServerResponce
import at.torvaria.oesterreichlibrary.repository.FirebasePushNotificationWorker
import java.util.Date

class FamilypassViewModel : ViewModel() {

    /**
     * Both repositories are lateinit, so any method called before init throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var familypassRepository: FamilypassRepository
    private lateinit var firebasePushNotificationRepository : FirebasePushNotificationWorker

    var familypassDataLiveData: Task<FamilypassData> = Task()
    /**
     * Handed to Strategy.Multiple in getMultipleData as the task that receives the combined
     * four-list result.
     */
    var dataLiveData: Task<Fourth<List<FamilypassNews>, List<FamilypassPartner>, List<FamilypassParentLetter>, List<FamilypassVoucher>>> = Task()


    /**
     * May be called repeatedly; each call replaces both repositories on the same instance.
     */
    fun init(familypassRepository: FamilypassRepository, firebasePushNotificationRepository: FirebasePushNotificationWorker) {
        this.familypassRepository = familypassRepository
        this.firebasePushNotificationRepository = firebasePushNotificationRepository
    }

    /**
     * Normal mode, in contrast with refreshFamilypassData, which uses TryUpdateFromNetwork for the
     * same token and result type.
     */
    fun getFamilypassData(token: String, closure: (ResponseListener<FamilypassData>) -> Unit){
        val call: Call<FamilypassData> = Call.build(closure)
        // The Call is cast to FoundationCall because that is the handler type setCallHandler is
        // given here; the closure receives the ResponseListener updates.
        familypassRepository.getFamilypassData(token, NetworkMode.Normal()).setCallHandler(call as FoundationCall).launchExecute(viewModelScope)
    }


    fun refreshFamilypassData(token: String, closure: (ResponseListener<FamilypassData>) -> Unit){
        val call: Call<FamilypassData> = Call.build(closure)
        familypassRepository.getFamilypassData(token, NetworkMode.TryUpdateFromNetwork()).setCallHandler(call as FoundationCall).launchExecute(viewModelScope)
    }


    /**
     * lastCheck may be null and is passed to the repository as is; the result arrives as a
     * PassValid through the closure.
     */
    fun checkValidity(passNr : String, lastCheck : String?, closure: (ResponseListener<PassValid>) -> Unit){
        val call: Call<PassValid> = Call.build(closure)
        familypassRepository.checkValidity(passNr, lastCheck, NetworkMode.Normal()).setCallHandler(call as FoundationCall).launchExecute(viewModelScope)
    }

    /**
     * Same request as checkValidity, but with TryUpdateFromNetwork as the network mode.
     */
    fun refreshCheckValidity(passNr : String, lastCheck : String?, closure: (ResponseListener<PassValid>) -> Unit){
        val call: Call<PassValid> = Call.build(closure)
        familypassRepository.checkValidity(passNr, lastCheck, NetworkMode.TryUpdateFromNetwork()).setCallHandler(call as FoundationCall).launchExecute(viewModelScope)
    }


    fun refreshData(closure: (ResponseListener<Fourth<List<FamilypassNews>, List<FamilypassPartner>, List<FamilypassParentLetter>, List<FamilypassVoucher>>>) -> Unit){
        val call: Call<Fourth<List<FamilypassNews>, List<FamilypassPartner>, List<FamilypassParentLetter>, List<FamilypassVoucher>>> = Call.build(closure)
        // Differs from loadData only in passing TryUpdateFromNetwork; loadData relies on the
        // Normal default.
        getMultipleData(NetworkMode.TryUpdateFromNetwork()).setCallHandler(call as FoundationCall).launchExecute(viewModelScope)
    }


    fun loadData(closure: (ResponseListener<Fourth<List<FamilypassNews>, List<FamilypassPartner>, List<FamilypassParentLetter>, List<FamilypassVoucher>>>) -> Unit) {
        val call: Call<Fourth<List<FamilypassNews>, List<FamilypassPartner>, List<FamilypassParentLetter>, List<FamilypassVoucher>>> = Call.build(closure)
        getMultipleData().setCallHandler(call as FoundationCall).launchExecute(viewModelScope)
    }


    /**
     * Each of the four registered repository strategies gets the same networkMode, so a refresh
     * applies to all four lists together.
     */
    private fun getMultipleData(networkMode: NetworkMode = NetworkMode.Normal()): MultiStrategy<Fourth<List<FamilypassNews>, List<FamilypassPartner>, List<FamilypassParentLetter>, List<FamilypassVoucher>>> {
        return Strategy.Multiple(
            Storehouse.instance,
            dataLiveData,
            SessionIdentifier(),
            assemble = object : StrategyHandler.Multi<Fourth<List<FamilypassNews>, List<FamilypassPartner>, List<FamilypassParentLetter>, List<FamilypassVoucher>>> {
                // Each list is picked from the responses by the type of its first element
                override suspend fun finishHandler(adapter: MultiAdapter): MultiResponse<Fourth<List<FamilypassNews>, List<FamilypassPartner>, List<FamilypassParentLetter>, List<FamilypassVoucher>>> {

                    // A response is matched by the runtime type of its first element. An empty
                    // list has no first element, so it never matches and the result falls back to
                    // an empty ArrayList. For example, if the partner request returns zero items,
                    // data2 becomes arrayListOf() while the other three lists keep their data.
                    val data1 = adapter.responseList.entries.firstOrNull {
                        it.value.data is Collection<*> && (it.value.data as Collection<*>).firstOrNull() is FamilypassNews
                    }?.value?.data as ArrayList<FamilypassNews>? ?: arrayListOf()
                    val data2 = adapter.responseList.entries.firstOrNull {
                        it.value.data is Collection<*> && (it.value.data as Collection<*>).firstOrNull() is FamilypassPartner
                    }?.value?.data as ArrayList<FamilypassPartner>? ?: arrayListOf()
                    val data3 = adapter.responseList.entries.firstOrNull {
                        it.value.data is Collection<*> && (it.value.data as Collection<*>).firstOrNull() is FamilypassParentLetter
                    }?.value?.data as ArrayList<FamilypassParentLetter>? ?: arrayListOf()
                    val data4 = adapter.responseList.entries.firstOrNull {
                        it.value.data is Collection<*> && (it.value.data as Collection<*>).firstOrNull() is FamilypassVoucher
                    }?.value?.data as ArrayList<FamilypassVoucher>? ?: arrayListOf()

                    // The merged result is always reported with SUCCESS, whatever status the
                    // individual responses carried.
                    return MultiResponse(Fourth(data1, data2, data3, data4), loadingStatus = LoadingStatus.SUCCESS)
                }
            },
            log = AutoLogInfo()
        ).register(familypassRepository.getFamilypassNews(networkMode))
            .register(familypassRepository.getFamilypassPartners(networkMode))
            .register(familypassRepository.getFamilypassParentLetters(networkMode))
            .register(familypassRepository.getFamilypassVouchers(networkMode)).build()
    }


    /**
     * The reminder id is forwarded as a geofence flag on the push notification worker.
     */
    fun addReminderIsSet(id: String) {
        firebasePushNotificationRepository.addGeofenceIsSet(id)
    }

    fun removeReminderIsSet(id: String) {
        firebasePushNotificationRepository.removeGeofenceIsSet(id)
    }

    /**
     * Runs through the worker's connector, the same path subscribe uses, and reports the server
     * response to the closure.
     */
    fun unsubscribe(identifiers: List<String>, closure: (ResponseListener<PushNotificationServerResponce>) -> Unit){
        val call: Call<PushNotificationServerResponce> = Call.build(closure)
        firebasePushNotificationRepository.connector.unsubscribe(identifiers).setCallHandler(call as FoundationCall).launchExecute(viewModelScope)
    }

    fun subscribe(identifiers: List<String>, closure: (ResponseListener<PushNotificationServerResponce>) -> Unit) {
        val call: Call<PushNotificationServerResponce> = Call.build(closure)
        firebasePushNotificationRepository.connector.subscribe(identifiers).setCallHandler(call as FoundationCall).launchExecute(viewModelScope)
    }

    /**
     * Overload without arguments that reads the stored record directly from the DAO instead of
     * launching a request; it returns null if the repository yields nothing.
     */
    fun getFamilypassData(): FamilypassData? {
        return familypassRepository.getFamilypassDataFromDao()
    }

    /**
     * Delegates to the repository and returns its nullable Date unchanged.
     */
    fun getLastChecked() : Date? {
        return familypassRepository.getLastChecked()
    }

    /**
     * Loads the stored validity, clears its hasChanged flag and saves it back. If nothing is
     * stored, nothing is saved. Any Exception thrown by the load or save is caught and dropped.
     */
    fun updateCheckValidity() {
        try {
            familypassRepository.loadCheckValidity()?.let {
                it.hasChanged = false
                familypassRepository.saveCheckValidity(it)
            }
        }catch (e: Exception){

        }
    }

    companion object {
        fun create(
            activity: FragmentActivity,
            context: Application,
            familypassRepository: FamilypassRepository,
            firebasePushNotificationRepository: FirebasePushNotificationWorker
        ): FamilypassViewModel {
            // ViewModelProviders scopes the instance to the activity, so repeated calls for the
            // same activity return the same model, and init replaces its repositories each time.
            val model = ViewModelProviders.of(activity).get(FamilypassViewModel::class.java)
            model.init(familypassRepository, firebasePushNotificationRepository)
            return model
        }
    }
}
