/*
 * Carries a SeatData list, a code and a message; the BaseResponse overrides return the code as
 * status and the message.
 */
package com.zentenia.amc.network.datamodel

import com.zentenia.amc.network.base.BaseResponse
import java.util.ArrayList

data class SeatResp(
	val code: Int,
	val data: ArrayList<SeatData>,
	val message: String,
): BaseResponse() {
	override fun getApiStatus(): Int = code
	override fun getApiMessage(): String = message
}
