package com.zentenia.amc.network.datamodel

import com.zentenia.amc.network.base.BaseResponse

/**
 * Response to an app version check that hands its code and message to BaseResponse through the two
 * overrides. It lists version entries with active and force-update flags.
 */
data class AppVersionCheckData(
        val code: Int,
        val `data`: List<AppVersionCheckDataModel>,
        val message: String
) : BaseResponse() {
    override fun getApiMessage(): String = message
    override fun getApiStatus(): Int = code

    data class AppVersionCheckDataModel(
            val active: Boolean,
            val code: String,
            val forceupdate: Boolean,
            val maintanenceurl: String?,
            val number: String
    )
}
