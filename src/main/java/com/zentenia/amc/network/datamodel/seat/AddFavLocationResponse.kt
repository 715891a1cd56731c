/*
 * Wraps a favourite-location reply as a BaseResponse, exposing its code and message alongside a
 * list of Data entries.
 */
package com.zentenia.amc.network.datamodel.seat

import com.zentenia.amc.network.base.BaseResponse

data class AddFavLocationResponse(

        val code: Int,
        val data: List<Data>,
        val message: String
) : BaseResponse() {
    override fun getApiStatus(): Int {
        return code
    }

    override fun getApiMessage(): String {
        return message
    }
}
