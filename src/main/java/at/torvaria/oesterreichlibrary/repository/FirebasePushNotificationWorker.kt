/*
 * Manages this app's push-notification topic subscriptions by turning each operation into a
 * strategy built from the shared Storehouse and bound to this worker, whose fields supply the
 * messaging handles, topic catalogue, server repository and preferences. initialize builds one
 * process-wide instance that singleton() returns, and singleton() throws until initialize has run.
 * Outside callers go through the inner Connector: some of its methods attach a response callback
 * and launch the strategy in an optional coroutine scope, others return the built strategy
 * unlaunched. The set of chosen topic identifiers and a re-registration flag persist in a private
 * SharedPreferences file through MySharedPreferences, and the message-history query is derived
 * from that stored set.
 */
package at.torvaria.oesterreichlibrary.repository

import android.app.Application
import android.content.Context
import android.content.SharedPreferences

import at.torvaria.library.storehouse.Storehouse
import at.torvaria.library.storehouse.call.CallBuilder
import at.torvaria.library.storehouse.call.TypelessCall
import at.torvaria.library.storehouse.call.TypelessCallBuilder
import at.torvaria.library.storehouse.call.TypelessFoundationCall
import at.torvaria.library.storehouse.logger.getTag
import at.torvaria.library.storehouse.strategy.NetworkMode
import at.torvaria.library.storehouse.strategy.NetworkOrLocalStorageStrategy
import at.torvaria.library.storehouse.strategy.NetworkStrategy
import at.torvaria.library.storehouse.strategy.SimplyExecuteStrategy
import at.torvaria.library.storehouse.task.Task
import at.torvaria.oesterreichlibrary.dao.model.PushNotificationMessage
import at.torvaria.oesterreichlibrary.dao.model.PushNotificationServerResponce
import at.torvaria.oesterreichlibrary.extension.replaceForFirebase
import at.torvaria.oesterreichlibrary.repository.api.FirebaseTopicsApiService
import at.torvaria.oesterreichlibrary.repository.api.PushNotificationServerApiService
import at.torvaria.oesterreichlibrary.util.OesterreichApp
import at.torvaria.oesterreichlibrary.util.PushNotificationTopic

import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.messaging.FirebaseMessaging

import java.util.Date

import kotlinx.coroutines.CoroutineScope

/**
 * Constructor parameters are plain parameters, not properties; the init block copies each one into
 * its field, so a new parameter must also be assigned there or its lateinit field stays unset.
 */
class FirebasePushNotificationWorker constructor(
    appId: Int,
    storehouse: Storehouse,
    context: Application,
    firebaseMessaging: FirebaseMessaging,
    firebaseInstanceId: FirebaseInstanceId,
    firebaseTopicsApiService: FirebaseTopicsApiService,
    pushNotificationRespotory: PushNotificationServerRepository,
    reminders:Array<PushNotificationTopic>,
    reminderForAll:PushNotificationTopic,
    version: Version.FirebasePushNotification,
    topicsToAdopt:Set<String>?
){

    /**
     * Being inner, Connector reaches the worker's private strategy builders through
     * this@FirebasePushNotificationWorker and keeps no state of its own; it is the only outside
     * route to syncServer, the WithName variants, message history and the Firebase topic load.
     */
    inner class Connector{

        fun synchTopicByMapping(
            scope:CoroutineScope? = null,
            mapping:Map<String,String>,
            closure:(Boolean, ArrayList<String>) -> Unit
        ){
            // The closure receives the success flag and the list produced by
            // SynchTopicByMappingNetwork.
            val call = CallBuilder<ArrayList<String>>()
                .setResponseHandler(closure).build()

            // The call handler must be attached before launchExecute so the strategy's result
            // reaches the closure.
            this@FirebasePushNotificationWorker.synchTopicByMapping(mapping)
                .setCallHandler(call)
                .launchExecute(scope)
        }


        fun registration(
            scope:CoroutineScope? = null,
            closure:(Boolean) -> Unit
        ){
            // build() is typed as TypelessCall while setCallHandler takes TypelessFoundationCall,
            // hence the cast at the next call; a builder returning another implementation would
            // fail there with ClassCastException.
            val call:TypelessCall = TypelessCallBuilder()
                .setSimpleResponseHandler(closure)
                .build()

            this@FirebasePushNotificationWorker.registration()
                .setCallHandler(call as TypelessFoundationCall)
                .launchExecute(scope)

        }

        fun syncServer(
            scope: CoroutineScope?=null
        ) {
            // No call handler is set, so the caller gets no report of whether the sync succeeded.
            this@FirebasePushNotificationWorker.syncServer()
                .launchExecute(scope)
        }

        /**
         * Unlike the methods above, this and the next three return the built strategy without
         * launching it; the caller decides how to execute it and reads the
         * PushNotificationServerResponce itself.
         */
        fun unsubscribe(identifiers: List<String>): NetworkStrategy<PushNotificationServerResponce> {
            return this@FirebasePushNotificationWorker.unsubscribe(identifiers)
        }

        fun subscribe(identifiers: List<String>): NetworkStrategy<PushNotificationServerResponce> {
            return this@FirebasePushNotificationWorker.subscribe(identifiers)
        }

        fun subscribeWithName(identifiers: List<String>): NetworkStrategy<PushNotificationServerResponce> {
            return this@FirebasePushNotificationWorker.subscribeWithName(identifiers)
        }

        fun unsubscribeWithName(identifiers: List<String>): NetworkStrategy<PushNotificationServerResponce> {
            return this@FirebasePushNotificationWorker.unsubscribeWithName(identifiers)
        }

        fun getPreviouslySentPushMessages(
            networkMode: NetworkMode = NetworkMode.Normal(),
            limit:Int,
            from:Date
        ): NetworkOrLocalStorageStrategy<ArrayList<PushNotificationMessage>> {
            return this@FirebasePushNotificationWorker.getPreviouslySentPushMessages(networkMode,limit,from)
        }

        fun loadSubscribedTopicsFromFirebase(
        ):NetworkStrategy<List<String>> {
            return this@FirebasePushNotificationWorker.loadSubscribedTopicsFromFirebase()
        }

    }

    /**
     * Wraps the worker's private preference file, with keys in PrefKey. Construction merges
     * topicsToAdopt into the stored topic set as a set union, so repeating it adds nothing new:
     * stored {"3","7"} plus adopted {"7","9"} gives {"3","7","9"}.
     */
    class MySharedPreferences(
        private val pref: SharedPreferences,
        private val version: Version.FirebasePushNotification,
        private val topicsToAdopt:Set<String>?
    ){

        init{


            if(topicsToAdopt!=null){
                //übergebene Topics zu den gespeicherten hinzufügen
                val set = (pref.getStringSet(PrefKey.WITCH_GEOFENCE_IS_SET, setOf()) ?: mutableSetOf()).toMutableSet()
                set.addAll(topicsToAdopt)
                pref.edit()
                    .putStringSet(PrefKey.WITCH_GEOFENCE_IS_SET, set)
                    .apply()
            }
        }


        /**
         * Reads false when the key has never been written.
         */
        var mustNewRegistration:Boolean
            get() = pref.getBoolean(
                PrefKey.MUST_NEW_REGISTRATION,
                false
            )
            set(value) = pref.edit()
                .putBoolean(
                    PrefKey.MUST_NEW_REGISTRATION,
                    value
                )
                .apply()

        /**
         * The setter replaces the whole stored set; callers build a new set, as addGeofenceIsSet
         * does, rather than mutating the returned one. It shares its key with the merge in init,
         * so adopted topics show up here.
         */
        var whichTopicIsSet:Set<String>
            get() = pref.getStringSet(
                PrefKey.WITCH_GEOFENCE_IS_SET,
                setOf()
            ) ?: mutableSetOf()
            set(value) = pref.edit()
                .putStringSet(
                    PrefKey.WITCH_GEOFENCE_IS_SET,
                    value
                )
                .apply()


        /**
         * Passes the stored number, 0 if never written, to version.run with the worker, then
         * stores version.version so the next call passes the new number. If run throws, the store
         * is skipped and the old number remains.
         */
        fun runVersionIfFinished(worker: FirebasePushNotificationWorker){
            version.run(pref.getInt(PrefKey.VERSION,0), worker)
            pref.edit().putInt(PrefKey.VERSION, version.version).apply()

        }

        /**
         * Key strings inside the worker's preference file; changing one leaves data stored under
         * the old key unread.
         */
        class PrefKey{
            companion object {
                var VERSION = "version"
                val MUST_NEW_REGISTRATION="mustNewRegistration"
                var WITCH_GEOFENCE_IS_SET = "whichGeofenceIsSet"
            }
        }
    }

    var connector: Connector = Connector()

    /**
     * Placeholder only; the init block overwrites it with the constructor's appId.
     */
    private var appId:Int=-1
    private lateinit var storehouse: Storehouse
    private  var context: Application
    private lateinit var pref: MySharedPreferences
    lateinit var firebaseMessaging: FirebaseMessaging
    private lateinit var firebaseInstanceId: FirebaseInstanceId
    internal lateinit var firebaseTopicsApiService: FirebaseTopicsApiService
    lateinit var pushNotificationRespotory: PushNotificationServerRepository
    lateinit var reminders:Array<PushNotificationTopic>
    lateinit var reminderForAll:PushNotificationTopic
    lateinit var appVersion:String

    internal fun registration(): SimplyExecuteStrategy {
        return storehouse.getSimplyExecute()
            .assembling(RegistrationSimplyExecute(this))
            .build()
    }

    private fun syncServer(): SimplyExecuteStrategy {
        // Version steps run synchronously while the strategy is built, before SyncServerSimplyExecute
        // does anything, and again on every syncServer call.
        pref.runVersionIfFinished(this)

        return storehouse.getSimplyExecute()
            .assembling(SyncServerSimplyExecute(this))
            .build()

    }

    /**
     * Each call builds a fresh strategy from a new network session; the assembled class receives
     * this worker and the identifier list exactly as given, with no filtering or deduplication
     * here.
     */
    internal fun unsubscribe(identifiers:List<String>): NetworkStrategy<PushNotificationServerResponce> {
        return storehouse.getNetworkSession()
            .assembling(UnsubscribeNetwork(this,identifiers))
            .build()
    }

    private fun unsubscribeWithName(identifiers: List<String>): NetworkStrategy<PushNotificationServerResponce> {
        return storehouse.getNetworkSession()
            .assembling(UnsubscribeWithNameNetwork(this,identifiers))
            .build()
    }

    internal fun subscribe(identifiers:List<String>): NetworkStrategy<PushNotificationServerResponce> {
        return storehouse.getNetworkSession()
            .assembling(SubscribeNetwork(this,identifiers))
            .build()

    }

    private fun subscribeWithName(identifiers:List<String>): NetworkStrategy<PushNotificationServerResponce> {
        return storehouse.getNetworkSession()
            .assembling(SubscribeWithNameNetwork(this,identifiers))
            .build()

    }

    /**
     * Takes no identifier list, unlike subscribe and unsubscribe; only the worker is handed to the
     * assembled class.
     */
    internal fun subscribeToTopicAlle(): NetworkStrategy<PushNotificationServerResponce> {
        return storehouse.getNetworkSession()
            .assembling(SubscribeToTopicAlleNetwork(this))
            .build()
    }

    private fun unsubscribeAll(): NetworkStrategy<PushNotificationServerResponce> {
        return storehouse.getNetworkSession()
            .assembling(UnsubscribeAllNetwork(this))
            .build()
    }

    private fun synchTopicByMapping(
        mapping:Map<String,String>
    ): NetworkStrategy<ArrayList<String>> {
        return storehouse.getNetworkSession()
            .assembling(SynchTopicByMappingNetwork(this,mapping))
            .build()
    }

    var mustNewRegistration:Boolean
        @Synchronized get() = pref.mustNewRegistration
        @Synchronized set(value){
            pref.mustNewRegistration = value
        }

    var whichTopicIsSet:Set<String>
        @Synchronized get() = pref.whichTopicIsSet
        @Synchronized set(value){
            pref.whichTopicIsSet = value
        }


    private fun getPreviouslySentPushMessages(
        networkMode: NetworkMode = NetworkMode.Normal(),
        limit:Int,
        from:Date
    ): NetworkOrLocalStorageStrategy<ArrayList<PushNotificationMessage>> {
        // Only numeric topic identifiers become ids: stored {"12","abc","5"} gives [12,5] in set
        // iteration order, and a reminderForAll identifier "1" makes it [12,5,1]; a non-numeric
        // reminderForAll identifier is skipped.
        val idsFromFavoriteTopics  = ArrayList(whichTopicIsSet.mapNotNull { it.toIntOrNull() })
        reminderForAll.identifier.toIntOrNull()?.let {
            idsFromFavoriteTopics.add(
                it
            )
        }
        // Every stored topic, numeric or not, is passed through replaceForFirebase; reminderForAll
        // is added only to the id list, not to this one.
        val nameFromFavoriteTopics  = mutableListOf<String>().apply {
            whichTopicIsSet.forEach {topic ->
                this.add(topic.replaceForFirebase())

            }
        }


        // The time window runs from the given date to the current moment, both as epoch
        // milliseconds taken when this strategy is built.
        return pushNotificationRespotory.getMessage(networkMode,appId,idsFromFavoriteTopics,ArrayList(nameFromFavoriteTopics),limit,
            from.time, Date().time
        )
    }


    /**
     * Both listeners sit on the same task, so the handler receives the token on success or null on
     * failure; the handler's return value is ignored.
     */
    fun getInstanceID(handler: (String?) -> Void?) {

        val task = firebaseInstanceId.instanceId
        task.addOnSuccessListener { result ->
            handler(result.token)
        }
        task.addOnFailureListener {
            handler(null)
        }

    }

    /**
     * Returns the first reminder whose name is exactly "Test", case-sensitive, or null when none
     * matches.
     */
    val testReminder:PushNotificationTopic?
        get() {
            for (item in reminders) {
                if (item.name== "Test") {
                    return item
                }
            }
            return null
        }

    /**
     * Returns a new ArrayList on each call, so callers may modify it; with withTestObj false,
     * reminders named exactly "Test" are left out.
     */
    fun getTopicList(withTestObj:Boolean = true):ArrayList<PushNotificationTopic>{

        return if (!withTestObj){
            reminders.filter { it.name!="Test" }.toCollection(ArrayList())
        }else{
            reminders.toCollection(ArrayList())

        }
    }

    /**
     * Group match is exact string equality, applied after the optional removal of "Test" entries.
     */
    fun getTopicListByGroup(group:String, withTestObj:Boolean = true):ArrayList<PushNotificationTopic>{

        return getTopicList(withTestObj).filter { it.group==group }.toCollection(ArrayList())
    }


    /**
     * Copies, edits and writes back the whole set; removing an id that is absent still rewrites
     * the unchanged set.
     */
    fun removeGeofenceIsSet(id:String){

        val set = mutableSetOf<String>().apply {
            addAll(whichTopicIsSet)
        }
        set.remove(id)
        whichTopicIsSet = set
    }

    /**
     * Adding an id that is already present leaves the set unchanged, since it is a set.
     */
    fun addGeofenceIsSet(id:String){

        val set = mutableSetOf<String>().apply {
            addAll(whichTopicIsSet)
        }
        set.add(id)
        whichTopicIsSet = set

    }

    /**
     * Property initializers and init blocks run in source order: connector and appId's placeholder
     * first, this block next, subscribedTopicsLiveData last. pref is assigned at the end, and its
     * construction already merges topicsToAdopt into storage; the preference file name comes from
     * getTag on this class.
     */
    init {
        this@FirebasePushNotificationWorker.appId=appId
        appVersion = context.packageManager.getPackageInfo(context.packageName, 0).versionName
        this@FirebasePushNotificationWorker.storehouse=storehouse
        this@FirebasePushNotificationWorker.context=context
        this@FirebasePushNotificationWorker.firebaseMessaging=firebaseMessaging
        this@FirebasePushNotificationWorker.firebaseInstanceId=firebaseInstanceId
        this@FirebasePushNotificationWorker.firebaseTopicsApiService=firebaseTopicsApiService
        this@FirebasePushNotificationWorker.pushNotificationRespotory=pushNotificationRespotory
        this@FirebasePushNotificationWorker.reminders=reminders
        this@FirebasePushNotificationWorker.reminderForAll=reminderForAll
        this@FirebasePushNotificationWorker.pref=MySharedPreferences(context.getSharedPreferences(getTag(FirebasePushNotificationWorker::class.java),Context.MODE_PRIVATE),version, topicsToAdopt)

    }


    /**
     * The same Task instance is passed to every session built by getAllSubscribedTopics.
     */
    var subscribedTopicsLiveData = Task<List<String>>()
    internal fun getAllSubscribedTopics(
        networkMode: NetworkMode = NetworkMode.Normal()
    ): NetworkOrLocalStorageStrategy<List<String>> {
        return storehouse.getNetworkOrLocalStorageSession(subscribedTopicsLiveData)
            .assembling(AllSubscribedTopicsNetworkOrLocalStorage(this))
            .setNetworkMode(networkMode)
            .build()
    }

    /**
     * Unlike getAllSubscribedTopics, no Task or NetworkMode is supplied here.
     */
    private fun loadSubscribedTopicsFromFirebase(): NetworkStrategy<List<String>> {
        return storehouse.getNetworkSession()
            .assembling(SubscribedTopicsFromFirebaseNetwork(this))
            .build()
        //kein update livedata
    }



    companion object{

        /**
         * Public and replaced on each initialize call; singleton() throws IllegalStateException
         * while it is still null.
         */
        var singleton:FirebasePushNotificationWorker? = null
        fun singleton():FirebasePushNotificationWorker{
            singleton?.let {
                return it
            } ?: throw IllegalStateException("Must Initialize Obj before using singleton()")
        }

        /**
         * OesterreichApp.singleton() must already be set up, since its configuration and
         * cache-info DAOs are read here. A second call builds a new repository and worker and
         * replaces the previous singleton.
         */
        fun initialize(
            context: Application,
            appId:Int,
            serverPath:String,
            firebasePath:String,
            appName:String,
            deviceId:String,
            reminders:Array<PushNotificationTopic>,
            reminderForAll:PushNotificationTopic,
            version: Version.FirebasePushNotification,
            topicsToAdopt:Set<String>?=null
        ){

            // Auto-init is enabled before the messaging and instance-id handles are fetched and
            // passed to the worker.
            FirebaseMessaging.getInstance().setAutoInitEnabled(true)

            val storehouse:Storehouse = Storehouse.getInstance()
            val firebaseMessaging= FirebaseMessaging.getInstance()
            val firebaseInstanceID=FirebaseInstanceId.getInstance()
            val firebaseTopicsApiService= FirebaseTopicsApiService.Factory.create(firebasePath)
            // The repository gets its own API service for serverPath, while the topic API service
            // above uses firebasePath; appName and deviceId go only to the repository.
            val pushNotificationRespotory= PushNotificationServerRepository(
                storehouse,
                PushNotificationServerApiService.Factory.create(serverPath),
                OesterreichApp.singleton().configurationDao,
                OesterreichApp.singleton().cacheInfoDao,
                appName,
                deviceId
            )
            singleton = FirebasePushNotificationWorker(
                appId,
                storehouse,
                context,
                firebaseMessaging,
                firebaseInstanceID,
                firebaseTopicsApiService,
                pushNotificationRespotory,
                reminders,
                reminderForAll,
                version,
                topicsToAdopt
            )


        }


    }
}
