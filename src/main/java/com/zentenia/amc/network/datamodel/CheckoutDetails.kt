/*
 * Groups a checkout's id, token id and card holder, number, brand, expiry and CVV values as
 * strings.
 */
package com.zentenia.amc.network.datamodel

data class CheckoutDetails(
    val mCheckoutId: String,
    val mTokenId: String,
    val mHolderName: String,
    val mCardNumber: String,
    val mMonth: String,
    val mYear: String,
    val mCvv: String,
    val mCardBrand: String
)
