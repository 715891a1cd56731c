/*
 * Carries a list of ratings plus a status code and message, which getApiStatus and getApiMessage
 * return as the BaseResponse status and message.
 */
package com.zentenia.amc.network.datamodel.contents

import com.zentenia.amc.network.base.BaseResponse
import java.util.ArrayList

data class RatingsListResponse(
    val code: Int,
    val data: ArrayList<RatingData>,
    val message: String
): BaseResponse() {
    override fun getApiStatus(): Int {
        return code

    }

    override fun getApiMessage(): String {
        return message

    }
}
