/*
 * Declares the Retrofit endpoint that fetches the app configuration, along with a factory that
 * builds a client for it. The factory wires an OkHttp client with 10-second read and write
 * timeouts and a logging interceptor. It adds a Gson converter from GsonFactory using the GENERAL
 * model.
 */
package at.torvaria.landsalzburgapp.repository.api

import at.torvaria.landsalzburgapp.dao.model.AppConfig
import at.torvaria.landsalzburgapp.repository.util.GsonFactory
import at.torvaria.landsalzburgapp.repository.util.GsonModel
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import java.util.concurrent.TimeUnit

interface AppConfigApiService {

    companion object Factory {
        fun create(baseUrl: String): AppConfigApiService {
            val logger : HttpLoggingInterceptor =
                HttpLoggingInterceptor()
            // At NONE the interceptor logs nothing. Raising the level here enables request logging
            // without any other change.
            logger.level = HttpLoggingInterceptor.Level.NONE

            val httpClient: OkHttpClient.Builder = OkHttpClient.Builder()
            httpClient.readTimeout(10, TimeUnit.SECONDS)
            httpClient.writeTimeout(10, TimeUnit.SECONDS)
            httpClient.addInterceptor (logger)

            val retrofit = Retrofit.Builder()
                .client(httpClient.build())
                .addConverterFactory(
                    GsonConverterFactory.create(
                        GsonFactory.create(GsonModel.GENERAL)
                    )
                )
                .baseUrl (baseUrl)
                .build()
            // Each create call builds its own OkHttp client and Retrofit instance. Nothing is
            // shared between services. Retrofit rejects a baseUrl that does not end in '/'.
            return retrofit.create(AppConfigApiService::class.java)
        }
    }

    /**
     * The path is resolved against baseUrl. The returned Call does nothing until it is executed or
     * enqueued.
     */
    @GET("appConfig.php")
    fun getAppConfig (): Call<AppConfig>
}
