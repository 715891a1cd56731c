/*
 * Pairs an id with a mutable quantity that defaults to 0.
 */
package com.zentenia.amc.network.datamodel

class Addons (
   var id: String,
   var quantity: Int = 0
)
