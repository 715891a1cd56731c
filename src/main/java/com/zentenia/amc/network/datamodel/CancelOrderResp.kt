/*
 * Cancel-order response with untyped data; code and message back the BaseResponse accessors.
 */
package com.zentenia.amc.network.datamodel

import com.zentenia.amc.network.base.BaseResponse

class CancelOrderResp(val code:Int,val data:Any,val message:String): BaseResponse() {

    override fun getApiMessage(): String = message
    override fun getApiStatus(): Int = code

}
