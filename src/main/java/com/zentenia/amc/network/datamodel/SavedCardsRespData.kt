/*
 * Carries a status code, a message and a list of SavedCardsData.
 */
package com.zentenia.amc.network.datamodel

import com.zentenia.amc.network.base.BaseResponse

data class SavedCardsRespData(
    val code: Int,
    val data: ArrayList<SavedCardsData>,
    val message: String
) : BaseResponse() {
    /**
     * Both overrides return the constructor fields, so BaseResponse callers read code and message
     * directly.
     */
    override fun getApiMessage() = message
    override fun getApiStatus() = code
}
