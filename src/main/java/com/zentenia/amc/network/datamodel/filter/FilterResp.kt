/*
 * Filter response whose code and message supply BaseResponse's status and message accessors, with
 * the filters held in data.
 */
package com.zentenia.amc.network.datamodel.filter

import com.zentenia.amc.network.base.BaseResponse

data class FilterResp(
    val code: Int,
    val data: Filter,
    val message: String
) : BaseResponse() {
  override fun getApiMessage(): String? = message

  override fun getApiStatus(): Int = code

}
