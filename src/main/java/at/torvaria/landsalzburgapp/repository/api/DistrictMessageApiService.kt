/*
 * Declares the Retrofit endpoint that returns a list of district message collections, plus a
 * factory that builds the client. The factory configures OkHttp with 10-second read and write
 * timeouts and a logging interceptor that is switched off. It uses a Gson converter built from the
 * GENERAL model.
 */
package at.torvaria.landsalzburgapp.repository.api

import at.torvaria.landsalzburgapp.dao.model.DistrictMessageCollection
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

interface DistrictMessageApiService {

    companion object Factory {
        fun create(baseUrl: String): DistrictMessageApiService {
            val logger : HttpLoggingInterceptor =
                HttpLoggingInterceptor()
            // NONE keeps the interceptor silent. It is still in the chain, so changing this level
            // is enough to enable logging.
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
            // A new OkHttp client and Retrofit instance are created per call. The baseUrl must end
            // in '/' for Retrofit to accept it.
            return retrofit.create(DistrictMessageApiService::class.java)
        }
    }

    /**
     * The JSON array response is deserialized into an ArrayList by the Gson converter. The request
     * runs only when the returned Call is executed.
     */
    @GET("districtMessagesProxyV3.php")
    fun getDistrictMessageData (): Call<ArrayList<DistrictMessageCollection>>
}
