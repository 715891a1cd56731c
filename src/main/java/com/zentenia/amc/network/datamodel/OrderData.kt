/*
 * Wraps ordered film data in a response whose code and message back the BaseResponse getters.
 */
package com.zentenia.amc.network.datamodel

import com.zentenia.amc.network.base.BaseResponse

data class OrderData(
    val code: Int,
    val data: List<OrderedFilmData>,
    val message: String
) : BaseResponse() {
    override fun getApiMessage(): String = message
    override fun getApiStatus(): Int = code
}
