/*
 * Every field is nullable, mutable and defaulted, so no-argument construction works.
 */
package com.zentenia.amc.network.datamodel.paymentType

data class ZeroAmountPay(
    var status: String? = null,
    var id: Long? = null,
    var paymentid: String? = ""
)
