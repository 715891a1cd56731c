/*
 * Describes a ticket type with its codes, currencies, loyalty terms and price, given both as a
 * Double and in cents; minQty, maxQty and offerticketType may be null.
 */
package com.zentenia.amc.network.datamodel

import java.util.ArrayList

data class Tickettype(
        val altdescription: String,
        val area: String,
        val code: String,
        val currencies: ArrayList<Currency>,
        val currency: String,
        val description: String,
        val `package`: Package,
        val minQty: Int?,
        val maxQty: Int?,
        var offerticketType: Boolean?,
        val loyaltymaxselection: Int,
        val loyaltyredemption: Boolean,
        val loyaltyrecognitionid: String,
        val loyaltypointscost: Int,
        val price: Double,
        val priceincents: Int,
        val surcharge: Int
)
