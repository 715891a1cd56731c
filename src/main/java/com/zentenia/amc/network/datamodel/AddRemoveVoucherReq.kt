/*
 * Request body that pairs one id with a list of voucher codes, each tagged with an action string.
 */
package com.zentenia.amc.network.datamodel

class AddRemoveVoucherReq(
    val id: Long,
    val vouchers: List<VouchersData>
) {
    data class VouchersData(
        val vouchercode: String,
        val action: String
    )
}
