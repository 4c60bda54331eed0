/*
 * Declares the push notification server's Retrofit endpoints and a factory that builds them. The
 * device and single-topic calls post a PushNotificationServerRequest, and the plural topic calls
 * post a PushNotificationMultibleServerRequest. All six of these read back a
 * PushNotificationServerResponce, while the message search reads a list of
 * PushNotificationMessage. Every body is sent as JSON through one Gson converter, and each method
 * returns an unexecuted Call that the caller must execute or enqueue.
 */
package at.torvaria.oesterreichlibrary.repository.api

import at.torvaria.oesterreichlibrary.dao.model.PushNotificationMessage
import at.torvaria.oesterreichlibrary.dao.model.PushNotificationMultibleServerRequest
import at.torvaria.oesterreichlibrary.dao.model.PushNotificationSearchMessageRequest
import at.torvaria.oesterreichlibrary.dao.model.PushNotificationServerRequest
import at.torvaria.oesterreichlibrary.dao.model.PushNotificationServerResponce
import at.torvaria.oesterreichlibrary.dao.util.AustriaGsonFactory
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface PushNotificationServerApiService {
    @Headers("Content-Type: application/json")
    @POST("gs_push_notification_server/push/api/v1/device/register")
    fun register(@Body mode: PushNotificationServerRequest): Call<PushNotificationServerResponce>

    @Headers("Content-Type: application/json")
    @POST("gs_push_notification_server/push/api/v1/device/removeDevice")
    fun remove(@Body mode: PushNotificationServerRequest): Call<PushNotificationServerResponce>

    @Headers("Content-Type: application/json")
    @POST("gs_push_notification_server/push/api/v1/topic/subscribeToTopic")
    fun subscribeToTopic(@Body mode: PushNotificationServerRequest): Call<PushNotificationServerResponce>

    /**
     * Sends several topics in one request instead of one call per topic.
     */
    @Headers("Content-Type: application/json")
    @POST("gs_push_notification_server/push/api/v1/topic/subscribeToTopics")
    fun subscribeMultibleTopic(@Body mode: PushNotificationMultibleServerRequest): Call<PushNotificationServerResponce>

    @Headers("Content-Type: application/json")
    @POST("gs_push_notification_server/push/api/v1/topic/unsubscribeFromTopic")
    fun unsubscribeFromTopic(@Body mode: PushNotificationServerRequest): Call<PushNotificationServerResponce>

    @Headers("Content-Type: application/json")
    @POST("gs_push_notification_server/push/api/v1/topic/unsubscribeFromTopics")
    fun unsubscribeMultibleTopic(@Body mode: PushNotificationMultibleServerRequest): Call<PushNotificationServerResponce>

    /**
     * Despite its get-style name, this is a POST with a JSON search body, and the returned JSON
     * array is parsed into an ArrayList.
     */
    @Headers("Content-Type: application/json")
    @POST("gs_push_notification_server/push/api/v1/message/searchMessage")
    fun getMessage(@Body mode: PushNotificationSearchMessageRequest): Call<ArrayList<PushNotificationMessage>>

    companion object Factory {
        // Builds a new OkHttp client and a new Retrofit instance on every call, configured like
        // FirebaseTopicsApiService.Factory, so callers that hold on to the result avoid rebuilding
        // them.
        fun create(baseUrl: String ): PushNotificationServerApiService {
            val logger = HttpLoggingInterceptor()
            // Logging is set to NONE, so request and response bodies are never logged.
            logger.level = HttpLoggingInterceptor.Level.NONE

            val client = OkHttpClient.Builder()
                    .readTimeout(10, TimeUnit.SECONDS)
                    .writeTimeout(10, TimeUnit.SECONDS)
                    .addInterceptor(logger)
                    .build()

            // The endpoint paths above have no leading slash and are resolved relative to this
            // base URL, so a base URL with a path must end in a slash or Retrofit throws at build
            // time.
            val retrofit = Retrofit.Builder()
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create(AustriaGsonFactory.create(AustriaGsonFactory.GsonModel.DEFAULT)))
                    .baseUrl(baseUrl)
                    .build()

            return retrofit.create(PushNotificationServerApiService::class.java)
        }
    }
}
