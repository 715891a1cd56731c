/*
 * Wraps an API reply that lists TheatresDistData entries, and passes its code and message to
 * BaseResponse.
 */
package com.zentenia.amc.network.datamodel.contents

import com.zentenia.amc.network.base.BaseResponse

data class CinemasDistListResponse(
    val code: Int,
    val data: ArrayList<TheatresDistData>,
    val message: String
) : BaseResponse() {
    override fun getApiMessage(): String {
        return message
    }

    override fun getApiStatus(): Int {
        return code
    }
}
