/*
 * BaseResponse of FavData entries, with code as the status and message as the API message.
 */
package com.zentenia.amc.network.datamodel

import com.zentenia.amc.network.base.BaseResponse

data class FavFilmData(val code: Int, val data: ArrayList<FavData>, val message: String) :
    BaseResponse() {
    override fun getApiMessage() = message
    override fun getApiStatus() = code
}
