/*
 * Builds a Retrofit proxy for ApiCommonService on the bare OkHttp client, so its requests carry no
 * custom headers. It uses the same lenient Gson converter and RxJava2 adapter as BaseRetrofit, and
 * each buildRetrofit call creates a new client and proxy.
 */
package com.zentenia.amc.network.base

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.zentenia.amc.network.api.ApiCommonService

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

open class BaseRetrofitForJSON(
    private val baseUrl: String,
    private val isDebug: Boolean
) : BaseOKHttp() {

    private fun gsonBuilder(): Gson {
        return GsonBuilder().setLenient().create()
    }

    /**
     * Unlike BaseRetrofit, this returns the created service directly instead of the Retrofit
     * instance.
     */
    fun buildRetrofit(): ApiCommonService {
        val clientService = Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(
                provideOKHttpClient(isDebug)
            )
            .addConverterFactory(GsonConverterFactory.create(gsonBuilder()))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()

        return clientService.create(ApiCommonService::class.java)
    }
}
