/*
 * Declares a Retrofit interface for fetching the video list, and a factory that builds it. The
 * factory uses an OkHttp client with 10-second read and write timeouts. It also uses a Gson
 * converter that GsonFactory configures with the GENERAL model, so any Date or Uri values in the
 * response go through the custom adapters. Callers get a Call and decide whether to execute it or
 * enqueue it.
 */
package at.torvaria.landsalzburgapp.repository.api

import at.torvaria.landsalzburgapp.dao.model.LSVideo
import at.torvaria.landsalzburgapp.repository.util.GsonFactory
import at.torvaria.landsalzburgapp.repository.util.GsonModel
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET

interface VideoApiService {

    @GET("videos")
    fun getTopVideos(): Call<ArrayList<LSVideo>>

    companion object Factory {

        fun create(baseUrl: String): VideoApiService {

            val logging = HttpLoggingInterceptor()
            // Level NONE makes the interceptor log nothing, so raising the level here turns on
            // request logging.
            logging.level = HttpLoggingInterceptor.Level.NONE

            val httpClient: OkHttpClient.Builder = OkHttpClient.Builder()
                    .readTimeout(10, TimeUnit.SECONDS)
                    .writeTimeout(10, TimeUnit.SECONDS)
                    .addInterceptor(logging)

            return Retrofit.Builder()
                    .client(httpClient.build())
                    .addConverterFactory(GsonConverterFactory.create(GsonFactory.create(GsonModel.GENERAL)))
                    .baseUrl(baseUrl)
                    .build()
                    .create(VideoApiService::class.java)

        }
    }
}
