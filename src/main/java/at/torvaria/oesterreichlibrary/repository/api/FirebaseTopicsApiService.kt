/*
 * Declares a Retrofit interface whose one GET call sends a token and an app version as query
 * parameters and reads back a JSON list of strings. The factory builds it on an OkHttp client with
 * 10-second read and write timeouts and a Gson converter from AustriaGsonFactory's DEFAULT model.
 */
package at.torvaria.oesterreichlibrary.repository.api

import at.torvaria.oesterreichlibrary.dao.util.AustriaGsonFactory
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Query

interface FirebaseTopicsApiService {
    @GET("firebaseRequestApi.php")
    fun loadSubscribedTopics(@Query ("token") token: String, @Query ("appVersion") appVersion: String): Call<List<String>>

    companion object Factory {
        fun create(baseUrl: String ): FirebaseTopicsApiService {
            val logger = HttpLoggingInterceptor()
            // Logging is set to NONE, so the interceptor is attached but writes nothing.
            logger.level = HttpLoggingInterceptor.Level.NONE

            val client = OkHttpClient.Builder()
                    .readTimeout(10, TimeUnit.SECONDS)
                    .writeTimeout(10, TimeUnit.SECONDS)
                    .addInterceptor(logger)
                    .build()

            val retrofit = Retrofit.Builder()
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create(AustriaGsonFactory.create(AustriaGsonFactory.GsonModel.DEFAULT)))
                    .baseUrl(baseUrl)
                    .build()

            return retrofit.create(FirebaseTopicsApiService::class.java)
        }
    }
}
