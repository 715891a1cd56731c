package com.zentenia.amc.network.datamodel

/**
 * Immutable record of an add-on's amount, tax figures, price in cents, cinema and fnb ids, and its
 * imax and loyalty flags.
 */
data class AddonsTicketType(
    val amount: Double,
    val cinemaid: String,
    val fnbid: String,
    val imax: Boolean,
    val fnbs_attributes: List<DynamicMenuItemListResp.DynamicItemListData.Configs.FnbsAttribute>,
    val hocode: String,
    val loyalty: Boolean,
    val id: String,
    val priceincents: Int,
    val tax: Double,
    val taxValue: Double,
    val valuebeforetax: Double
)
