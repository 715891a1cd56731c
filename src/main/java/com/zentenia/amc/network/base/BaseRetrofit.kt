/*
 * Extends BaseOKHttp to produce Retrofit instances bound to the constructor's base URL. They use
 * the full-header OkHttp client, a lenient Gson converter and the RxJava2 call adapter, so service
 * methods can return Observables. Subclasses call buildRetrofit and create their own service
 * interfaces from it.
 */
package com.zentenia.amc.network.base

import android.content.Context

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

import com.google.gson.Gson
import com.google.gson.GsonBuilder

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

open class BaseRetrofit(
    private val baseUrl: String,
    private val isDebug: Boolean,
    private val platformCode: String,
    private val context: Context
) : BaseOKHttp() {

    /**
     * Lenient parsing accepts JSON that strict Gson would reject, such as unquoted names.
     */
    private fun gsonBuilder(): Gson {
        return GsonBuilder().setLenient().create()
    }

    /**
     * Retrofit throws IllegalArgumentException if baseUrl has a path that does not end in a slash.
     * language and appVersion become the dataversion and appversion headers.
     */
    fun buildRetrofit(language: String, appVersion: String): Retrofit {
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(
                provideOKHttpClient(
                    language, appVersion, isDebug, platformCode, context
                )
            )
            .addConverterFactory(GsonConverterFactory.create(gsonBuilder()))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
    }
}
