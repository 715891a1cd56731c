/*
 * Describes one promotional ticket type with price, tax and maximum quantity fields, dynamic menu
 * attribute configs, and a mutable selection flag that defaults to false.
 */
package com.zentenia.amc.network.datamodel

data class PromotionalTicketTypes(
    val id: String,
    val tax: Int,
    val type: String,
    val fnbid: String,
    val description: String,
    val priceInCents: Int,
    val taxValue: Int,
    val maximumqty: Int,
    val amount: Double,
    val valueBeforeTax: Int,
    val fnbs_attributes: List<DynamicMenuItemListResp.DynamicItemListData.Configs.FnbsAttribute>,
    var isPromoSelected : Boolean = false
)
