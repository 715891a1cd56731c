/*
 * Wraps a bundle order response holding OrderedBundleData items; code and message back the
 * BaseResponse accessors.
 */
package com.zentenia.amc.network.datamodel

import com.zentenia.amc.network.base.BaseResponse

data class BundleOrderData(
    val code: Int,
    val data: List<OrderedBundleData>,
    val message: String
) : BaseResponse() {
    override fun getApiMessage(): String = message
    override fun getApiStatus(): Int = code
}
