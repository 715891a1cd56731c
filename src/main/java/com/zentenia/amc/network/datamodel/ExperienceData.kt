/*
 * Response carrying a code, a message and an ArrayList of ArrData, returned through BaseResponse's
 * status and message overrides.
 */
package com.zentenia.amc.network.datamodel

import com.zentenia.amc.network.base.BaseResponse

import java.util.ArrayList

data class ExperienceData(val code: Int, val data: ArrayList<ArrData>, val message: String) : BaseResponse() {
    override fun getApiMessage(): String = message

    override fun getApiStatus(): Int = code

}
