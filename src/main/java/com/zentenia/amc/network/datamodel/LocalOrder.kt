/*
 * Holds one order line as a description, price text, integer quantity and seat text, all mutable.
 */
package com.zentenia.amc.network.datamodel

data class LocalOrder(var description: String,var price: String,var quantity: Int,var seats: String)
