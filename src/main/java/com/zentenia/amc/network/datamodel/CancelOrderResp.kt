package com.zentenia.amc.network.datamodel

import com.zentenia.amc.network.base.BaseResponse

/**
 * Not a data class, so there is no generated equals, copy or toString; data is Any.
 */
class CancelOrderResp(val code:Int,val data:Any,val message:String): BaseResponse() {

    override val apiMessage: String
        get() = message
    override val apiStatus: Int
        get() = code

}
