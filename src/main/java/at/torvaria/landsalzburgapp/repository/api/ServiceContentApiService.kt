/*
 * Declares the Retrofit endpoint that returns service content items, plus a factory that builds
 * the client. The factory configures OkHttp with 10-second read and write timeouts and a logging
 * interceptor that logs nothing. Bodies are parsed by a Gson converter built from the GENERAL
 * model.
 */
package at.torvaria.landsalzburgapp.repository.api

import at.torvaria.landsalzburgapp.dao.model.ServiceContentItem
import at.torvaria.landsalzburgapp.repository.util.GsonFactory
import at.torvaria.landsalzburgapp.repository.util.GsonModel
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import java.util.ArrayList
import java.util.concurrent.TimeUnit

interface ServiceContentApiService {

    companion object Factory {
        fun create(baseUrl: String): ServiceContentApiService {
            val logger : HttpLoggingInterceptor =
                HttpLoggingInterceptor()
            // At NONE no requests are logged. The interceptor is already wired, so raising this
            // level enables logging.
            logger.level = HttpLoggingInterceptor.Level.NONE

            val httpClient: OkHttpClient.Builder = OkHttpClient.Builder()
            httpClient.readTimeout(10, TimeUnit.SECONDS)
            httpClient.writeTimeout(10, TimeUnit.SECONDS)
            httpClient.addInterceptor (logger)

            val retrofit = Retrofit.Builder()
                .client(httpClient.build())
                .addConverterFactory(
                    GsonConverterFactory.create(GsonFactory.create(GsonModel.GENERAL))
                )
                .baseUrl (baseUrl)
                .build()
            // Creates a new OkHttp client and Retrofit instance per call. The baseUrl must end in
            // '/'.
            return retrofit.create(ServiceContentApiService::class.java)
        }

    }

    /**
     * The path is resolved against baseUrl and the response array becomes an ArrayList. The Call
     * is inert until executed.
     */
    @GET("serviceContentProxyV5.php")
    fun getServiceContent (): Call<ArrayList<ServiceContentItem>>

}
