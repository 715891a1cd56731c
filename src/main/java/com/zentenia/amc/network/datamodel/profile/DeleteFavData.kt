/*
 * Carries only a status code and message, both returned unchanged through the BaseResponse
 * overrides.
 */
package com.zentenia.amc.network.datamodel.profile

import com.zentenia.amc.network.base.BaseResponse

data class DeleteFavData(
    val code: Int,
    val message: String
) : BaseResponse() {
    override fun getApiStatus(): Int = code

    override fun getApiMessage(): String = message
}
