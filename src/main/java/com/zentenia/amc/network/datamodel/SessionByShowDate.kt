/*
 * Wraps a response's code, message and GroupedData list, and returns the code as status and the
 * message through BaseResponse.
 */
package com.zentenia.amc.network.datamodel

import com.zentenia.amc.network.base.BaseResponse

import java.util.ArrayList

data class SessionByShowDate(
    val code: Int,
    val data: ArrayList<GroupedData>,
    val message: String
) : BaseResponse() {
    override fun getApiMessage(): String {
        return message
    }

    override fun getApiStatus(): Int {
       return code
    }

}
