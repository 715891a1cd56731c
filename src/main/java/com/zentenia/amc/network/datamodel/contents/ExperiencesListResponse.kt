/*
 * Wraps an API reply that lists ExperienceData entries; getApiStatus returns code and
 * getApiMessage returns message unchanged.
 */
package com.zentenia.amc.network.datamodel.contents

import com.zentenia.amc.network.base.BaseResponse

data class ExperiencesListResponse(
    val code: Int,
    val data: ArrayList<ExperienceData>,
    val message: String
) : BaseResponse() {
    override fun getApiMessage(): String {
        return message
    }

    override fun getApiStatus(): Int {
        return code
    }
}
