/*
 * Asks a backend whether the installed app needs an update and reports the answer to a caller's
 * callback. initialize builds the shared instance, which reads the version code and minimum SDK
 * from the package manager and builds a Retrofit client; singleton() throws until initialize has
 * run. wail either answers at once from a stored test flag, clearing that flag, or starts a
 * coroutine on the main dispatcher. That coroutine checks connectivity, fetches update info on the
 * IO dispatcher and hands a Result plus a Helper to the handler. The Helper opens the store
 * listing for this package.
 */
package at.torvaria.zellamseekaprunapp.updatemanager

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build

import androidx.preference.PreferenceManager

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
 * Siren-Singleton for checking updates via the App-Backend and starting the update process
 */
class AppSiren(
    context: Context,
    serverPath: String,
) {

    val logger: KLogger = KotlinLogging.logger {}

    /**
     * Coroutines from wail run on Main, so the handler is called on the main thread; only the
     * request itself switches to IO.
     */
    private val job = Job()
    private val scope = CoroutineScope(
        job + Dispatchers.Main
    )

    private val context: Context
    internal val api: ApiService

    /**
     * Sent as query parameters and copied into every Success result.
     */
    internal val versionCode: Long
    internal val minSdkVersion: Int
    internal val packageName: String

    /**
     * The test flag lives in the default SharedPreferences, so it survives restarts until a wail
     * call uses it up.
     */
    private val preferenc: MyPreferences

    init {

        this.context = context
        api = ApiService.create(serverPath)
        preferenc = MyPreferences(PreferenceManager.getDefaultSharedPreferences(context))

        context.packageManager.getPackageInfo(context.packageName, 0).run {
            // longVersionCode exists only from API 28; older devices widen the int versionCode, so
            // 42 becomes 42L.
            this@AppSiren.versionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) longVersionCode else versionCode.toLong()
        }
        context.packageManager.getApplicationInfo(context.packageName, 0).run {
            this@AppSiren.minSdkVersion = this.minSdkVersion
        }
        // Used in the request, in results and in both store URLs.
        packageName = context.applicationContext.packageName

    }

    /**
     * Whether the next wail() reports a critical update without asking the backend
     */
    fun isTestModeEnabled(): Boolean {
        return preferenc.isTestModeEnabled()
    }
    fun setTestModeEnabled(newValue: Boolean) {
        // Test mode lasts for one call: the next wail reports CRITICAL once and then turns the
        // flag off.
        preferenc.setTestModeEnabled(newValue)
    }


    companion object {
        /**
         * Stays null until initialize runs; any code can reassign it.
         */
        var singleton: AppSiren? = null
        fun singleton(): AppSiren = singleton
            ?: throw IllegalStateException("Must initialize Obj before using singleton()")

        /**
         * init the Package for Application onCreate()-function
         *
         * as context use the application-context
         */
        fun initialize(context: Context, serverPath: String) {
            // Each call replaces the shared instance with a new one that has its own client and
            // scope.
            singleton = AppSiren(context, serverPath)
        }
    }

    /**
     * A null handler drops every outcome. When the backend reports no update, no handler is called
     * and only a log line is written.
     */
    fun wail(handler: ((Helper, Result) -> Unit)? = null) {
        Helper().let { helper ->
            if (isTestModeEnabled()) {
                // Runs synchronously on the caller's thread, before any network check.
                handler?.invoke(
                    helper,
                    Result.Success(
                        AppSirenModel.Result(
                            packageName,
                            versionCode,
                            minSdkVersion,
                            AppSirenModel.UpdateRule.CRITICAL
                        )
                    )
                )

                // disable TestModus
                preferenc.setTestModeEnabled(false)
                return
            }

            scope.launch {

                // If no network is reported, no request is sent.
                if (!context.isNetworkAvailable()) {
                    handler?.invoke(helper, Result.Error(AppSirenError.NetworkNotAvailableFailure))
                    return@launch
                }

                try {
                    val response = withContext(Dispatchers.IO) {
                        // For example, this yields
                        // appUpdateInfo.php?platform=android&applicationId=<package>&versionCode=42&sdk=21.
                        api.getUpdateInfo("android", packageName, versionCode, minSdkVersion).awaitResponse()
                    }

                    // Only 2xx counts as successful; any other status is wrapped in an
                    // HttpException and reported as UnknownError.
                    if (response.isSuccessful) {
                        val body = response.body()

                        if (body != null) {
                            // The backend's rule is passed through unchanged inside Success.
                            if (body.update) {
                                handler?.invoke(
                                    helper,
                                    Result.Success(
                                        AppSirenModel.Result(
                                            packageName,
                                            versionCode,
                                            minSdkVersion,
                                            body.rule
                                        )
                                    )
                                )
                            } else {
                                logger.info { "AppUpdate not required" }
                            }
                        } else {
                            // A 2xx reply without a body has nothing to read, so it is reported as
                            // its own error.
                            handler?.invoke(
                                helper,
                                Result.Error(AppSirenError.NetworkResponseIsNullFailure)
                            )
                        }

                    } else {
                        handler?.invoke(helper, Result.Error(AppSirenError.UnknownError(HttpException(response))))
                    }
                } catch (e: Exception) {
                    // Catches I/O failures, timeouts and conversion errors from the request.
                    handler?.invoke(helper, Result.Error(AppSirenError.UnknownError(e)))
                }
            }
        }
    }

    /**
     * Used to trigger Backend-Server for actual available-App-Version
     */
    interface ApiService {

        /**
         * Resolved relative to the base URL given to create.
         */
        @GET("appUpdateInfo.php")
        fun getUpdateInfo(
            @Query("platform") platform: String,
            @Query("applicationId") applicationId: String,
            @Query("versionCode") versionCode: Long,
            @Query("sdk") sdk: Int
        ): Call<AppSirenModel.ResultApi>

        companion object Factory {
            fun create(baseUrl: String): ApiService {
                val interceptor = HttpLoggingInterceptor()
                // At level NONE the interceptor logs nothing.
                interceptor.level = HttpLoggingInterceptor.Level.NONE


                // Read and write time out after 10 seconds; the connect timeout keeps the OkHttp
                // default.
                val client = OkHttpClient.Builder()
                    .readTimeout(10, TimeUnit.SECONDS)
                    .writeTimeout(10, TimeUnit.SECONDS)
                    .addInterceptor(interceptor)
                    .build()

                val gson = GsonBuilder().create()

                // Retrofit rejects a base URL that does not end in "/", so serverPath must end
                // with one.
                return Retrofit.Builder()
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .baseUrl(baseUrl)
                    .build()
                    .create(ApiService::class.java)
            }
        }
    }

    open class MyPreferences(val pref: SharedPreferences) {

        /**
         * Whether the next wail() reports a critical update without asking the backend
         */
        fun isTestModeEnabled(): Boolean {
            // Reads false when the key has never been written.
            return pref.getBoolean(PrefKey.isTestModeEnabled, false)
        }
        fun setTestModeEnabled(newValue: Boolean) {
            // apply updates the in-memory value at once and writes to disk in the background, so
            // the next read already sees the new value.
            pref.edit().putBoolean(PrefKey.isTestModeEnabled, newValue).apply()
        }

        class PrefKey {
            companion object {
                val isTestModeEnabled = "appSiren-isTestModeEnabled"
            }
        }
    }

    /**
     * Helper to open AppStore.
     */
    inner class Helper {
        /**
         * Launches the Google Play Store for current package
         */
        fun launchAppStore(context: Context? = null) {
            // Tries the market: scheme first; if no app handles it, the catch falls back to the
            // web URL.
            try {
                Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
                    .apply {
                        // NEW_TASK is needed when starting from a non-Activity context such as the
                        // application context; together with CLEAR_TASK, it clears the target task
                        // before starting.
                        flags = Intent.FLAG_ACTIVITY_CLEAR_TASK.or(
                            Intent.FLAG_ACTIVITY_NEW_TASK
                        )
                    }
                    .also { intent ->
                        (context ?: this@AppSiren.context).startActivity(intent)
                    }
            } catch (e: ActivityNotFoundException) {
                // If no app handles the web URL either, this ActivityNotFoundException reaches the
                // caller.
                Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName"))
                    .apply {
                        flags = Intent.FLAG_ACTIVITY_CLEAR_TASK.or(
                            Intent.FLAG_ACTIVITY_NEW_TASK
                        )
                    }
                    .also { intent ->
                        (context ?: this@AppSiren.context).startActivity(intent)
                    }
            }
        }
    }

    /**
     * Possible Results coming from public Method wail
     */
    sealed class Result {
        data class Error(var error: AppSirenError): Result()
        data class Success(var item: AppSirenModel.Result): Result()
    }

}
