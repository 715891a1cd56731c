/*
 * Wraps a list of settings groups with a status code and message, exposing both through the
 * BaseResponse accessors.
 */
package com.zentenia.amc.network.datamodel.home

import com.zentenia.amc.network.base.BaseResponse

data class SettingsResponse(
    val code : Int,
    val data : List<SettingsData>,
    val message : String
) : BaseResponse() {
    override fun getApiMessage(): String? {
        return message
    }

    override fun getApiStatus(): Int {
        return code
    }
}
