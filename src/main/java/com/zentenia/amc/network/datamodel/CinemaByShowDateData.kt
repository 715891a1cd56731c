/*
 * Wraps a response holding a list of GroupedDataCinema and exposes its code and message through
 * the BaseResponse status and message hooks.
 */
package com.zentenia.amc.network.datamodel

import com.zentenia.amc.network.base.BaseResponse

data class CinemaByShowDateData(val code:Int,val data:ArrayList<GroupedDataCinema>, val message:String): BaseResponse() {
    override fun getApiMessage(): String {
        return message
    }

    override fun getApiStatus(): Int {
        return code
    }
}
