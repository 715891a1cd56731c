/*
 * Wraps a list of Data entries and reports its code and message through BaseResponse's overrides.
 */
package com.zentenia.amc.network.datamodel

import com.zentenia.amc.network.base.BaseResponse

data class HomeBannerData(
    val code: Int,
    val data: List<Data>,
    val message: String
) : BaseResponse() {
    override fun getApiMessage() = message
    override fun getApiStatus() = code
}
