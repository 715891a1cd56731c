/*
 * Builds OkHttp clients in three variants. They share 60-second connect and write timeouts, a
 * 130-second read timeout and a dispatcher capped at three concurrent requests. In debug builds
 * each variant also adds full body logging. The variants differ only in fixed headers. The first
 * sends platform, app version, language as dataversion and JSON content type. The second sends no
 * headers. The token variant sends everything except dataversion. Interceptors run in the order
 * they are added, so in debug the logger sees each request before these headers are attached.
 */
package com.zentenia.amc.network.base

import android.content.Context

import java.util.concurrent.TimeUnit

import okhttp3.Dispatcher
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

open class BaseOKHttp {
    /**
     * Captures the map and copies every entry onto each outgoing request. addHeader appends rather
     * than replaces, so a name the request already carries ends up with two values.
     */
    fun provideHeaderInterceptor(headers: HashMap<String, String>): Interceptor {
        return Interceptor {
            val original = it.request()
            val builder = original.newBuilder()

            // Adding header
            for ((key, value) in headers) {
                builder.addHeader(key, value)
            }
            it.proceed(builder.build())
        }
    }

    private fun provideHttpLoggingInterceptor(): HttpLoggingInterceptor {
        val loggingInterceptor = HttpLoggingInterceptor()
        // BODY level logs request and response headers and full bodies, which is why it is added
        // only when isDebug is true.
        loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY

        return loggingInterceptor
    }

    fun provideOKHttpClient(
        language: String,
        appVersion: String,
        isDebug: Boolean,
        platformCode: String,
        context: Context
    ): OkHttpClient {
        val dispatcher = Dispatcher()
        // At most three calls run at once and further calls wait in the dispatcher queue. For
        // example, a fourth concurrent request starts only after one of the first three finishes.
        dispatcher.maxRequests = 3

        val builder = OkHttpClient.Builder()
        builder.connectTimeout(60, TimeUnit.SECONDS)
        // The read timeout is longer than the connect and write timeouts, allowing slow server
        // responses up to 130 seconds.
        builder.readTimeout(130, TimeUnit.SECONDS)
        builder.writeTimeout(60, TimeUnit.SECONDS)

        if (isDebug) {
            builder.addInterceptor(provideHttpLoggingInterceptor())
        }

        val headers = HashMap<String, String>()
        headers["appplatform"] = platformCode
        headers["appversion"] = appVersion
        headers["dataversion"] = language
        headers["Content-Type"] = "application/json"

        builder.dispatcher(dispatcher)
        builder.addInterceptor(provideHeaderInterceptor(headers))

        return builder.build()
    }

    /**
     * Bare variant with the same timeouts, dispatcher cap and debug logging, but no custom
     * headers.
     */
    fun provideOKHttpClient(isDebug: Boolean): OkHttpClient {
        val dispatcher = Dispatcher()
        dispatcher.maxRequests = 3

        val builder = OkHttpClient.Builder()
        builder.connectTimeout(60, TimeUnit.SECONDS)
        builder.readTimeout(130, TimeUnit.SECONDS)
        builder.writeTimeout(60, TimeUnit.SECONDS)

        if (isDebug) {
            builder.addInterceptor(provideHttpLoggingInterceptor())
        }

        builder.dispatcher(dispatcher)

        return builder.build()
    }

    /**
     * Token variant: like the full-header client but without dataversion, so language is not sent.
     */
    fun provideOKHttpClientToken(
        appVersion: String,
        isDebug: Boolean,
        platformCode: String
    ): OkHttpClient {
        val dispatcher = Dispatcher()
        dispatcher.maxRequests = 3

        val builder = OkHttpClient.Builder()
        builder.connectTimeout(60, TimeUnit.SECONDS)
        builder.readTimeout(130, TimeUnit.SECONDS)
        builder.writeTimeout(60, TimeUnit.SECONDS)

        if (isDebug) {
            builder.addInterceptor(provideHttpLoggingInterceptor())
        }

        val headers = HashMap<String, String>()
        headers["appplatform"] = platformCode
        headers["appversion"] = appVersion
        headers["Content-Type"] = "application/json"

        builder.dispatcher(dispatcher)
        builder.addInterceptor(provideHeaderInterceptor(headers))

        return builder.build()
    }
}
