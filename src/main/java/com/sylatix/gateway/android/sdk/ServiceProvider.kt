package com.sylatix.gateway.android.sdk

import okhttp3.CertificatePinner
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds the Retrofit services of a gateway region: requests carry the SDK's user agent and the
 * gateway hosts are pinned to their intermediate CA. The base URL is the region's REST root, or
 * the setting "amc.gateway.url" when one is given (a gateway stand-in on this machine).
 */
internal object ServiceProvider {

    private fun baseUrl(region: GatewayRegion) = System.getProperty("amc.gateway.url") ?: region.apiBaseUrl

    private val client: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .certificatePinner(
                CertificatePinner.Builder()
                    .add(BuildConfig.CERTIFICATE_HOSTNAME, BuildConfig.INTERMEDIATE_CA_FINGERPRINT)
                    .build()
            )
            .addInterceptor { chain ->
                chain.proceed(chain.request().newBuilder().header("User-Agent", BuildConfig.USER_AGENT).build())
            }
            .build()
    }

    private fun retrofit(region: GatewayRegion) = Retrofit.Builder()
        .baseUrl(baseUrl(region))
        .client(client)
        .addConverterFactory(GsonConverterFactory.create())
        .build()

    fun buildGatewayService(region: GatewayRegion): GatewayService =
        retrofit(region).create(GatewayService::class.java)

    fun buildChallengeCompleteApi(region: GatewayRegion): ChallengeCompleteService =
        retrofit(region).create(ChallengeCompleteService::class.java)
}
