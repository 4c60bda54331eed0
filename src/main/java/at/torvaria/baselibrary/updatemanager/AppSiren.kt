/*
 * Checks a remote endpoint for whether the installed app should be updated and reports the answer
 * through a callback. The constructor reads this app's version code, minimum SDK and package name
 * once and builds a Retrofit service for the given server path. wail() either reports a fake
 * critical update when test mode is stored in shared preferences, or launches a coroutine that
 * checks the network, requests update info on the IO dispatcher and maps the response to
 * Result.Success or Result.Error. initialize() must run before singleton() is used. The Helper
 * passed to the callback opens the store page for this package.
 */
package at.torvaria.baselibrary.updatemanager

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.preference.PreferenceManager

import at.torvaria.baselibrary.extenstion.isNetworkAvailable

import com.google.gson.GsonBuilder

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import mu.KLogger
import mu.KotlinLogging

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Call
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.awaitResponse
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Provide information if a new Version of the App on the server is available
 * If app is in test mode then a critical update result is reported once
 */
class AppSiren @Throws(PackageManager.NameNotFoundException::class)
/**
 * Throws NameNotFoundException because package and application info are read while the properties
 * are initialized.
 */
constructor(private val context: Context, serverPath: String) {

    val logger: KLogger = KotlinLogging.logger {}

    private val job = Job()
    /**
     * The coroutine starts on Main and only the request moves to IO, so handlers from the network
     * path run on the main thread.
     */
    private val scope = CoroutineScope(job + Dispatchers.Main)

    companion object {

        var singleton: AppSiren? = null

        fun singleton(): AppSiren {
            // Fails until initialize() has run.
            return singleton ?: throw IllegalStateException("Must initialize Obj before using singleton()")
        }

        @Throws(PackageManager.NameNotFoundException::class)
        fun initialize(context: Context, serverPath: String) {
            // Each call replaces any earlier instance.
            singleton = AppSiren(context, serverPath)
        }

    }

    /**
     * provide network connection to retrieve latest update information
     */
    internal val api = ApiService.create(serverPath)

    /**
     * version code (as reported in build.gradle). e.g. "102"
     */
    internal val versionCode = context.packageManager.getPackageInfo(context.packageName, 0).let {
        // Uses longVersionCode on API 28 and above and otherwise widens the int versionCode, so a
        // versionCode of 102 becomes 102L either way.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) it.longVersionCode else it.versionCode.toLong()
    }

    /**
     * minimal sdk version of this app, sent with the update request
     */
    internal val minSdkVersion = context.packageManager.getApplicationInfo(context.packageName, 0).minSdkVersion

    /**
     * provide current packagename
     */
    internal val packageName = context.applicationContext.packageName

    /**
     * shared preferences to save and load OWN local configuration
     */
    private val preferenc: MyPreferences = MyPreferences(PreferenceManager.getDefaultSharedPreferences(context))

    /**
     * ability to only enabled/disable the testmode
     */
    fun isTestModeEnabled() = preferenc.isTestModeEnabled()
    fun setTestModeEnabled(newValue: Boolean) {
        // Stored in shared preferences, so the next wail() call reports a critical update and then
        // clears the flag.
        preferenc.setTestModeEnabled(newValue)
    }

    /**
     * Info Container for check response
     */
    sealed class Result {
        data class Success(var item: AppSirenModel.Result) : Result()
        data class Error(var error: AppSirenError) : Result()
    }

    /**
     * The interaction class with access to AppSiren properties when needed
     */
    inner class Helper {
        fun launchAppStore(context: Context? = null) {

            try {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
                // NEW_TASK is required when the context is not an Activity, such as the
                // application context kept by AppSiren.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                (context ?: this@AppSiren.context).startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                // Fallback to the web store page when no app handles the market: scheme.
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName"))
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                (context ?: this@AppSiren.context).startActivity(intent)
            }
        }
    }

    /**
     * starting to check for app update to get information about
     * result of check will be provided by the method parameter
     */
    fun wail(handler: ((helper: Helper, result: Result) -> Unit)? = null) {
        val helper = Helper()

        // The test path runs synchronously, so the handler is called before wail() returns and on
        // the caller's thread.
        if (preferenc.isTestModeEnabled()) {
            handler?.invoke(helper, Result.Success(AppSirenModel.Result(
                packageName,
                versionCode,
                minSdkVersion,
                AppSirenModel.UpdateRule.CRITICAL
            )))
            // Cleared after reporting, so the fake result is delivered only once.
            preferenc.setTestModeEnabled(false)
        } else {
            scope.launch {
                // Without a network the handler gets an error and no request is sent.
                if (!isNetworkAvailable(context)){
                    handler?.invoke(helper, Result.Error(AppSirenError.NetworkNotAvailableFailure))
                    return@launch
                }
                try {
                    // awaitResponse suspends until the call completes.
                    val response = withContext(Dispatchers.IO) {
                        api.getUpdateInfo("android", packageName, versionCode, minSdkVersion).awaitResponse()
                    }
                    if (response.isSuccessful) {
                        val responseBody = response.body()
                        if(responseBody != null){
                            // When the server says no update is needed, the handler is not called
                            // at all, so callers get no callback in that case.
                            if(responseBody.update) {
                                handler?.invoke(helper, Result.Success(AppSirenModel.Result(
                                    packageName,
                                    versionCode,
                                    minSdkVersion,
                                    responseBody.rule
                                )))
                            } else {
                                logger.info{"AppUpdate not required"}
                            }
                        }else{
                            handler?.invoke(helper, Result.Error(AppSirenError.NetworkResponseIsNullFailure))
                        }
                    }else {
                        // A non-2xx response is wrapped in HttpException so the status reaches the
                        // caller.
                        handler?.invoke(helper, Result.Error(AppSirenError.UnknownError(HttpException(response))))
                    }
                } catch (t: Exception){
                    // Timeouts, I/O failures and Gson parse errors all end up here as
                    // UnknownError.
                    handler?.invoke(helper, Result.Error(AppSirenError.UnknownError(t)))
                }
            }
        }
    }

    /**
     * server communication
     * interface implementation handled by retrofit create method
     */
    interface ApiService {
        /**
         * Resolved relative to the base URL passed to create().
         */
        @GET("appUpdateInfo.php")
        fun getUpdateInfo(
            @Query(value = "platform") platform: String,
            @Query(value = "applicationId") applicationId: String,
            @Query(value = "versionCode") versionCode: Long,
            @Query(value = "sdk") sdk: Int
        ): Call<AppSirenModel.ResultApi>

        companion object Factory {
            fun create(baseUrl: String): ApiService {
                val logging = HttpLoggingInterceptor()
                // Level NONE means the interceptor logs nothing.
                logging.level = HttpLoggingInterceptor.Level.NONE

                val httpClient = OkHttpClient.Builder()
                    .readTimeout(10, TimeUnit.SECONDS)
                    .writeTimeout(10, TimeUnit.SECONDS)
                    .addInterceptor(logging)
                    .build()
                // Retrofit rejects a baseUrl that does not end with a slash, so serverPath must
                // end with one.
                return Retrofit.Builder()
                    .client(httpClient)
                    .addConverterFactory(GsonConverterFactory.create(GsonBuilder().create()))
                    .baseUrl(baseUrl)
                    .build()
                    .create(ApiService::class.java)
            }
        }
    }

    /**
     * Object for saving local app config
     */
    open class MyPreferences(val pref: SharedPreferences) {
        fun isTestModeEnabled(): Boolean {
            // Returns false when the key has never been written.
            return pref.getBoolean(PrefKey.isTestModeEnabled, false)
        }

        fun setTestModeEnabled(newValue: Boolean) {
            // apply() saves asynchronously, so the call returns before the value reaches disk.
            pref.edit().putBoolean(PrefKey.isTestModeEnabled, newValue).apply()
        }

        class PrefKey {
            companion object {
                val isTestModeEnabled = "appSiren-isTestModeEnabled"
            }
        }
    }

}
