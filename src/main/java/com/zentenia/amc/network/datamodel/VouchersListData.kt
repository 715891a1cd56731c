/*
 * Holds one voucher's code and description, plus canRemoveShown, the only mutable field.
 */
package com.zentenia.amc.network.datamodel

data class VouchersListData(
    val voucherCode: String,
    val description: String,
    var canRemoveShown: Boolean,
) {
}
