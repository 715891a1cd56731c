/*
 * Wraps an API reply that lists FnbDisabledTheatresData entries; BaseResponse gets the status from
 * code and the text from message.
 */
package com.zentenia.amc.network.datamodel.contents

import com.zentenia.amc.network.base.BaseResponse

data class CinemasFnbDisabledListResponse(
    val code: Int,
    val data: ArrayList<FnbDisabledTheatresData>,
    val message: String
) : BaseResponse() {
    override fun getApiMessage(): String {
        return message
    }

    override fun getApiStatus(): Int {
        return code
    }
}
