/*
 * One payment option with show, required and disabled flags; image alone is reassignable after
 * construction.
 */
package com.zentenia.amc.network.datamodel.paymentType

data class PaymentTypeData(
    val id: String,
    val name: String,
    val method_name: String,
    val required: Boolean,
    val show: Boolean,
    val disabled: Boolean,
    var image: String
)
