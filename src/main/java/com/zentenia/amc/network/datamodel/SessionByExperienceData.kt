/*
 * Wraps a response's code, message and DataX list, and returns the code and message through
 * BaseResponse's accessors.
 */
package com.zentenia.amc.network.datamodel

import com.zentenia.amc.network.base.BaseResponse

data class SessionByExperienceData(
    val code: Int,
    val data: List<DataX>,
    val message: String
): BaseResponse(){
    override fun getApiMessage(): String {
        return message
    }

    override fun getApiStatus(): Int {
       return code
    }

}
