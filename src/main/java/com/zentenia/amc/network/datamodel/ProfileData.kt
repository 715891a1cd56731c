/*
 * Wraps a profile response and reports its code and message through the BaseResponse status and
 * message getters.
 */
package com.zentenia.amc.network.datamodel

import com.zentenia.amc.network.base.BaseResponse

data class ProfileData(
    val code: Int,
    val data: ProfileData1,
    val message: String
) : BaseResponse()
{
    override fun getApiStatus(): Int = code
    override fun getApiMessage(): String = message
}
