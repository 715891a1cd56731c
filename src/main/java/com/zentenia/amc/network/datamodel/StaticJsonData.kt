/*
 * Holds a code with Arabic and English names as a BaseResponse.
 */
package com.zentenia.amc.network.datamodel

import com.zentenia.amc.network.base.BaseResponse

data class StaticJsonData(
    val name: String,
    val name_ar: String,
    val name_en: String,
    val code: String
) : BaseResponse() {
    /**
     * The message is always empty, and the status below is always 0.
     */
    override fun getApiMessage(): String {
        return ""
    }

    override fun getApiStatus(): Int {
        return 0
    }
}
