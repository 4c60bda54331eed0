/*
 * Declares the Retrofit endpoints for the family pass feature: news, parent letters,
 * authentication by token, voucher lists, voucher redemption, partners and pass validity. The
 * factory builds an OkHttp client with 10-second read and write timeouts and a logging interceptor
 * at NONE. Its Gson converter comes from the FEATURE_DESERIALIZE model rather than GENERAL. All
 * paths are relative to the baseUrl given to create.
 */
package at.torvaria.landsalzburgapp.repository.api

import at.torvaria.landsalzburgapp.dao.model.familienpass.FamilypassData
import at.torvaria.landsalzburgapp.dao.model.familienpass.FamilypassDevaluateVoucherBody
import at.torvaria.landsalzburgapp.dao.model.familienpass.FamilypassDevaluateVoucherResponse
import at.torvaria.landsalzburgapp.dao.model.familienpass.FamilypassNews
import at.torvaria.landsalzburgapp.dao.model.familienpass.FamilypassParentLetter
import at.torvaria.landsalzburgapp.dao.model.familienpass.FamilypassRedeemedVoucher
import at.torvaria.landsalzburgapp.dao.model.familienpass.FamilypassVoucher
import at.torvaria.landsalzburgapp.dao.model.familienpass.PassValid
import at.torvaria.landsalzburgapp.repository.util.GsonFactory
import at.torvaria.landsalzburgapp.repository.util.GsonModel
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.maplibre.geojson.FeatureCollection
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import java.util.ArrayList
import java.util.concurrent.TimeUnit

interface FamilypassApiService {

    companion object Factory {
        fun create(baseUrl: String): FamilypassApiService {
            val logger = HttpLoggingInterceptor()
            // Logging stays off. Raising this level turns on request logging for every endpoint
            // below.
            logger.level = HttpLoggingInterceptor.Level.NONE

            val httpClient = OkHttpClient.Builder()
            httpClient.readTimeout(10, TimeUnit.SECONDS)
            httpClient.writeTimeout(10, TimeUnit.SECONDS)
            httpClient.addInterceptor (logger)

            val retrofit = Retrofit.Builder()
                .client(httpClient.build())
                .addConverterFactory(
                    GsonConverterFactory.create(
                        GsonFactory.create(
                            GsonModel.FEATURE_DESERIALIZE
                        )
                    )
                )
                .baseUrl(baseUrl)
                .build()

            // Each call creates a separate client. Retrofit requires the baseUrl to end in '/'.
            return retrofit.create(FamilypassApiService::class.java)
        }
    }

    @GET("news")
    fun getNews(): Call<ArrayList<FamilypassNews>>

    @GET("parent-letters")
    fun getParentLetters(): Call<ArrayList<FamilypassParentLetter>>

    /**
     * The token is sent as a URL-encoded query parameter on a GET request.
     */
    @GET("authenticate")
    fun getFamilypassData(@Query("token") token: String): Call<FamilypassData>

    @GET("vouchers")
    fun getVouchers(): Call<ArrayList<FamilypassVoucher>>

    @GET("redeemed-vouchers")
    fun getRedeemedVouchers(@Query("passNr") passNr: String): Call<ArrayList<FamilypassRedeemedVoucher>>

    /**
     * The request object is serialized into the POST body by the Gson converter configured in
     * create.
     */
    @POST("redeem-voucher")
    fun devaluateVoucher(@Body request: FamilypassDevaluateVoucherBody): Call<FamilypassDevaluateVoucherResponse>


    /**
     * The response is parsed into a MapLibre FeatureCollection.
     */
    @GET("partners")
    fun getPartners(): Call<FeatureCollection>

    /**
     * Retrofit omits a query parameter whose value is null. Passing null for lastCheck therefore
     * sends only passNr.
     */
    @GET("check-validity")
    fun checkFamilypassValidity(@Query("passNr") passNr: String, @Query("lastCheck") lastCheck: String?): Call<PassValid>

}
