/*
 * Wraps a list of FilmData as a response.
 */
package com.zentenia.amc.network.datamodel

import com.zentenia.amc.network.base.BaseResponse
import com.zentenia.amc.network.datamodel.contents.FilmData

data class HomeFilmListData(
    val code: Int,
    val data: List<FilmData>,
    val message: String
) : BaseResponse() {
    /**
     * The BaseResponse message and status queries return the message and code fields just as
     * received.
     */
    override fun getApiMessage() = message
    override fun getApiStatus() = code
}
