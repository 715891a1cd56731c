/*
 * Wraps one reassignable, non-null ArrayList of RewardsData.RewardsFnbList entries.
 */
package com.zentenia.amc.network.datamodel

import java.util.ArrayList

data class FnbRewardList(var fnbRewardList: ArrayList<RewardsData.RewardsFnbList>)
