/*
 * Collects extension helpers for combining and observing LiveData, reading optional Bundle values,
 * formatting dates, writing log lines to a file and storing preference values and Gson-serialized
 * arrays. Each LiveData combinator returns a new MediatorLiveData whose source callbacks keep the
 * latest input values in local variables captured by their closures, so every returned LiveData
 * holds its own state. The LifecycleOwner helpers register observers on that owner, so delivery
 * follows its lifecycle. Every preference setter calls commit right after its put, so each write
 * is persisted synchronously.
 */
package at.torvaria.baselibrary.extenstion

import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import android.os.BaseBundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import at.torvaria.baselibrary.oldcacheabletool.NetworkBoundData
import at.torvaria.baselibrary.oldcacheabletool.OnNetworkBoundDataListener
import com.facebook.drawee.view.SimpleDraweeView
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.io.File
import java.text.DateFormat
import java.util.Date
import mu.KLogger

/**
 * Null and -1 count alike as no value, so 5 gives false and -1 gives true.
 */
fun Long?.isNullOrMinusOne() = this == null || this == -1L

fun Long?.isNotNullOrMinusOne() = this != null && this != -1L

/**
 * Passing this as the parent lets the layout's root LayoutParams be built for this ViewGroup even
 * when it is not attached; with attachToRoot true, the returned View is this ViewGroup itself.
 */
fun ViewGroup.inflate(layoutRes: Int, attachToRoot: Boolean = false): View {
    return LayoutInflater.from(context).inflate(layoutRes, this, attachToRoot)
}

inline fun <T, reified L : LiveData<T>> LifecycleOwner.observe(liveData: L, noinline body: (T) -> Unit) {

    liveData.observe(this, Observer { body(it) })

}

inline fun <T, reified L : LiveData<T>> LifecycleOwner.observeIfNotNull(liveData: L, noinline body: (T) -> Unit) {

    liveData.observe(this, object : NonNullObserver<T>() {
        override fun onNonNullChanged(t: T) {
            body(t)
        }
    })

}

/**
 * The checks run in order, so a state that has data goes to onSuccess even if it also reports
 * loading or error, and a state matching none of the three reaches no callback; data!! relies on
 * hasData meaning data is non-null.
 */
inline fun <T, reified B : LiveData<NetworkBoundData<out T>>> LifecycleOwner.observe(
    liveData: B, body: OnNetworkBoundDataListener<T>
) {

    liveData.observe(this, Observer<NetworkBoundData<out T>> { t ->
        when {
            t.hasData() -> {
                val data = t.data
                body.onSuccess(data!!, t)
            }
            t.isLoading() -> {

                body.onLoading(t)
            }
            t.isError() -> {
                body.onError(t)

            }

        }


    })

}

/**
 * The sorted map is keyed by source index, so list positions follow argument order only while
 * every source holds a value: with sources emitting 1, 2 and 3 the list is [1, 2, 3], and after
 * the second emits null it becomes [1, 3].
 */
fun zipLiveData(vararg liveItems: LiveData<*>): LiveData<ArrayList<Any>> =
    MediatorLiveData<ArrayList<Any>>().apply {

        val zippedObjects = sortedMapOf<Int, Any>()

        liveItems.forEachIndexed { index, it ->

            // Each source keeps one entry, its latest value, in the order of the sources; a null
            // from a source drops its entry. Every emission is a new list.
            addSource(it) { o ->
                if (o == null) zippedObjects.remove(index) else zippedObjects[index] = o
                value = ArrayList(zippedObjects.values)
            }
        }
    }

/**
 * Emits only after both sources have emitted since the previous emission, and then resets both
 * counters: src1 a, src2 x gives zipper(a, x); a later src1 b emits nothing until src2 emits y,
 * which gives zipper(b, y).
 */
fun <T1, T2, R> zip2(src1: LiveData<T1>, src2: LiveData<T2>, zipper: (T1,T2)->R): LiveData<R>  = MediatorLiveData<R>().apply {

    var src1Version = 0
    var src2Version = 0

    var lastSrc1: T1? = null
    var lastSrc2: T2? = null

    fun updateValueIfNeeded() {
        val src1 = lastSrc1
        val src2 = lastSrc2

        // A null value still bumps its counter but blocks emission until a non-null value arrives
        // from that side.
        if (src1Version > 0 && src2Version > 0 && src1 != null && src2 != null) {
            value = zipper(src1,src2)
            src1Version = 0
            src2Version = 0
        }
    }

    addSource(src1) {
        lastSrc1 = it
        src1Version++
        updateValueIfNeeded()
    }

    addSource(src2) {
        lastSrc2 = it
        src2Version++
        updateValueIfNeeded()
    }

}

/**
 * Unlike zip2, once both sides hold non-null values every emission from either side re-emits,
 * pairing it with the other side's last value.
 */
fun <A, B> zipLiveData(a: LiveData<A>, b: LiveData<B>): LiveData<Pair<A, B>> {
    return MediatorLiveData<Pair<A, B>>().apply {
        var lastA: A? = null
        var lastB: B? = null

        fun update() {
            val localLastA = lastA
            val localLastB = lastB
            if (localLastA != null && localLastB != null)
                this.value = Pair(localLastA, localLastB)
        }

        addSource(a) {
            lastA = it
            update()
        }
        addSource(b) {
            lastB = it
            update()
        }
    }
}

fun <L, T, A : NetworkBoundData<out L>, B : NetworkBoundData<out T>> zipLiveData1(a: LiveData<A>, b: LiveData<B>): LiveData<Pair<A, B>> {
    return MediatorLiveData<Pair<A, B>>().apply {
        var lastA: A? = null
        var lastB: B? = null

        // Never reset, so after the first pair in which both sides have data, all later pairs in
        // which both have data are dropped for the life of this LiveData.
        var isAlwayHasData = false

        // Emits every pair while one side has no data yet; once both have data, emits only the first such pair
        fun update() {

            val localLastA = lastA
            val localLastB = lastB

            if (localLastA != null && localLastB != null)
                if (localLastA.hasData()  && localLastB.hasData()){
                    if(localLastA.hasData() && localLastB.hasData() && !isAlwayHasData ){
                        this.value = Pair(localLastA, localLastB)
                        isAlwayHasData = true
                    }
                }else{
                    this.value = Pair(localLastA, localLastB)
                }
        }



        addSource(b) {
            lastB = it
            update()
        }
        addSource(a) {
            lastA = it
            update()
        }
    }


}

fun <A, B> LiveData<A>.zip(b: LiveData<B>): LiveData<Pair<A, B>> {
    return zipLiveData(this, b)
}

fun <L, T, A : NetworkBoundData<out L>, B : NetworkBoundData<out T>> LiveData<A>.zip1(b: LiveData<B>): LiveData<Pair<A, B>> {
    return zipLiveData1(this, b)
}

/**
 * Only liveItems are zipped; the receiver is not one of the sources.
 */
fun <A> LiveData<A>.zip(vararg liveItems: LiveData<*>): LiveData<ArrayList<Any>> {
    return zipLiveData(*liveItems)
}

/**
 * Each callback pairs the new value with the other side's last value, and body is not called until
 * that side has emitted a non-null value.
 */
inline fun <T, reified L : LiveData<T>, B, reified A : LiveData<B>> LifecycleOwner.observeIfNotNull(
        liveData1: L,
        liveData2: A,
        crossinline body: (T, B) -> Unit
) {

    // Shared by both observers of this call; each holds the last non-null value of its source.
    var value1: T? = null
    var value2: B? = null


    liveData1.observe(this, object : NonNullObserver<T>() {

        override fun onNonNullChanged(t: T) {
            value1 = t
            val other = value2
            if (other != null) body.invoke(t, other)
        }
    })

    liveData2.observe(this, object : NonNullObserver<B>() {
        override fun onNonNullChanged(t: B) {
            value2 = t
            val other = value1
            if (other != null) body.invoke(other, t)
        }
    })

}

/**
 * liveData1 values go straight to connectedBody with no pairing; liveData2 is dispatched the same
 * way as in the single-source observe above.
 */
inline fun <L, T, reified A : LiveData<L>, reified B : LiveData<NetworkBoundData<out T>>> LifecycleOwner.observe(
        liveData1: A, liveData2: B, body: OnNetworkBoundDataListener<T>, crossinline connectedBody: (L) -> Unit) {

    liveData1.observe(this, object : NonNullObserver<L>() {
        override fun onNonNullChanged(t: L) {
            connectedBody.invoke(t)
        }
    })

    liveData2.observe(this, Observer<NetworkBoundData<out T>> { t ->
        when {
            t.hasData() -> {
                val data = t.data
                body.onSuccess(data!!, t)
            }
            t.isLoading() -> {

                body.onLoading(t)
            }
            t.isError() -> {
                body.onError(t)

            }

        }
    })

}

/**
 * A stored -1 cannot be told apart from a missing key, so both give null.
 */
fun BaseBundle.getIntOrNull(key: String): Int? {
    val defaultValue = -1
    val value = getInt(key, defaultValue)

    if (value == defaultValue) return null
    return value
}

fun BaseBundle.getLongOrNull(key: String): Long? {
    val defaultValue: Long = -1
    val value = getLong(key, defaultValue)

    if (value == defaultValue) return null
    return value
}

/**
 * A stored value equal to the default marker also gives null, and so does a key mapped to null.
 */
fun BaseBundle.getStringOrNull(key: String): String? {
    val defaultValue = "ERROR"
    val value = getString(key, defaultValue)

    if (value == defaultValue) return null
    return value
}

/**
 * Calls func only when the receiver is null, passing that null, and returns the receiver unchanged
 * so calls can be chained.
 */
fun <T : Any?> T.guard(func: (T) -> Unit): T {
    if (this == null) func(this)
    return this
}

/**
 * Returns null instead of throwing when the end is past the array or before the start: for an
 * array of size 5, (1, 3) copies indices 1 and 2, while toIndex 6 gives null.
 */
fun <T> Array<T>.saveCopyOfRange(fromIndex: Int? = null, toIndex: Int): Array<T>? {
    val startIndex = fromIndex ?: 0
    if (toIndex > this.size) return null
    if (toIndex < startIndex) return null
    return this.copyOfRange(startIndex, toIndex)
}


/**
 * Any Throwable from format becomes null.
 */
fun DateFormat.formatOrNull(date: Date): String? {
    return try {
        format(date)
    } catch (t: Throwable) {
        null
    }
}

fun DateFormat.formatOrNull(unixSecond: Long): String? {
    return try {
        // Seconds are scaled to milliseconds for Date, so 1 becomes 1000 ms after the epoch.
        format(Date(unixSecond * 1000))
    } catch (t: Throwable) {
        null
    }
}

fun SimpleDraweeView.setImageURI(baseUrl: String, fileName: String, callerContext: Context) {
    // appendPath adds fileName as a single encoded path segment after the base URL's path.
    setImageURI(Uri.parse(baseUrl).buildUpon().appendPath(fileName).build(), callerContext)
}

/**
 * Writes to the logger and appends a CRLF-terminated line to logs/gs_log.log under filesDir; mkdir
 * only has to create the logs directory itself because filesDir is its parent.
 */
fun KLogger.logErrorToFile(context: Context, tag: String, sBody:String ) {
    error(tag,sBody)
    val dir = File(context.filesDir, "logs")
    if (!dir.exists()){
        dir.mkdir()
    }

    val logfile = File(context.filesDir, "logs${File.separator}gs_log.log")
    if (!logfile.exists()){
        logfile.createNewFile()
    }
    logfile.appendText("ERROR -> ${Date()}: $tag, $sBody\r\n")
}

fun KLogger.logInfoToFile(context: Context, tag: String, sBody:String ) {
    info(tag,sBody)

    val dir = File(context.filesDir, "logs")
    if (!dir.exists()) {
        dir.mkdir()
    }

    val logfile = File(context.filesDir, "logs${File.separator}gs_log.log")
    if (!logfile.exists()) {
        logfile.createNewFile()
    }
    logfile.appendText("INFO -> ${Date()}: $tag, $sBody\r\n")
}

/**
 * The array is written as pretty-printed JSON under forKey, replacing any earlier value.
 */
inline fun <reified T> SharedPreferences.Editor.save(contents: Array<T>, forKey: String){

    val contentGson = GsonBuilder().setPrettyPrinting().create()

    putString(forKey, contentGson.toJson(contents))

    commit()
}

inline fun <reified T> SharedPreferences.load(key:String, type:Class<T>): T? {

    // A missing key returns null; JSON that Gson cannot parse into type makes fromJson throw.
    val content = getString(key, null) ?: return null

    return Gson().fromJson(content, type)

}

/**
 * Stays true until setFirstTimeIsLaunched stores false.
 */
val SharedPreferences.isFirstTimeLaunch get() = getBoolean("IsFirstTime", true)

val SharedPreferences.isAcceptAgb get() = getBoolean("IsAcceptAgb", false)

fun SharedPreferences.Editor.setFirstTimeIsLaunched() {
    putBoolean("IsFirstTime", false)
    commit()
}

fun SharedPreferences.Editor.setAppId(id:String){
    putString("AppId", id)
    commit()
}

fun SharedPreferences.getAppId():String?{
    return getString("AppId", null)
}

fun SharedPreferences.Editor.setAgbIsAccept() {
    putBoolean("IsAcceptAgb", true)
    commit()
}

fun SharedPreferences.Editor.setBookmarkHashLink(code: String) {
    putString("BookmarkHashLink", code)
    commit()
}

fun SharedPreferences.getBookmarkHashLink(): String? {
    return getString("BookmarkHashLink", null)
}

/**
 * Does nothing when the fragment has no view or is not attached to an activity.
 */
fun Fragment.hideKeyboard(){
    view?.let { v ->
        activity?.let {
            it.hideKeyboard(v)
        }
    }
}

fun Long.isNotMinusOne():Boolean{
    return this != -1L
}

fun SharedPreferences.Editor.setBeaconSwitchChecked(isChecked:Boolean){
    putBoolean("BeaconSwitchChecked", isChecked)
    commit()
}

/**
 * Reads false until setBeaconSwitchChecked has stored a value.
 */
fun SharedPreferences.getBeaconSwitchChecked(): Boolean {
    return getBoolean("BeaconSwitchChecked", false)
}
