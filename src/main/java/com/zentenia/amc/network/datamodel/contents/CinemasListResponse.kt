/*
 * Wraps an API reply that lists TheatresData entries, and passes its code and message through
 * BaseResponse's status and message overrides.
 */
package com.zentenia.amc.network.datamodel.contents

import com.zentenia.amc.network.base.BaseResponse

data class CinemasListResponse(
    val code: Int,
    val data: ArrayList<TheatresData>,
    val message: String
) : BaseResponse() {
    override fun getApiMessage(): String {
        return message
    }

    override fun getApiStatus(): Int {
        return code
    }
}
