/*
 * Builds OkHttp clients that send basic request and response logging to a KotlinLogging logger at
 * info level, with read and write timeouts given in seconds.
 */
package at.torvaria.baselibrary.dao.util

import java.util.concurrent.TimeUnit

import mu.KLogger
import mu.KotlinLogging

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

object HttpClientFactory {

    val logger: KLogger = KotlinLogging.logger {  }

    /**
     * Each call builds a new client; only the read and write timeouts are set, so the connect
     * timeout stays at OkHttp's default.
     */
    fun create(timeout: Long = 30): OkHttpClient {
        val interceptor = HttpLoggingInterceptor { msg -> logger.info { msg } }
        // BASIC logs only the request and response lines, without headers or bodies.
        interceptor.level = HttpLoggingInterceptor.Level.BASIC

        return OkHttpClient.Builder()
            .readTimeout(timeout, TimeUnit.SECONDS)
            .writeTimeout(timeout, TimeUnit.SECONDS)
            .addInterceptor(interceptor)
            .build()
    }
}
