/*
 * Mutable pair of a rewards flag and a rewards identifier string.
 */
package com.zentenia.amc.network.datamodel

data class RewardsAdditionalInfo(
    var isrewards:Boolean,
    var rewardsId :String
)
