package com.zentenia.amc.network.datamodel

/**
 * Request body that carries a quantity and binNo to apply a bank offer.
 */
class ApplyBankOfferReq(
    val quantity: Int,
    val binNo: String
)
