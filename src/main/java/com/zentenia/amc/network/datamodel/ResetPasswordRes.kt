/*
 * Carries an integer code and message, returning them as BaseResponse's API status and message
 * values.
 */
package com.zentenia.amc.network.datamodel

import com.zentenia.amc.network.base.BaseResponse

data class ResetPasswordRes(val code: Int,val message: String): BaseResponse(){
    override fun getApiStatus(): Int {
        return code
    }

    override fun getApiMessage(): String? {
        return message
    }
}
