/*
 * Holds three loyalty tier flags and a threshold text.
 */
package com.zentenia.amc.network.datamodel

data class LoyaltyDetailsData(
    val isEliteCircle: Boolean,
    val isInnerCircle: Boolean,
    val isSelectCircle: Boolean,
    val thresholdText: String
)
