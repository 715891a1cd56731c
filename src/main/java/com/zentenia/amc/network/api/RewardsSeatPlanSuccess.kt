/*
 * A stateless singleton consumer that takes each RewardsSeatResp emission and keeps nothing from
 * it.
 */
package com.zentenia.amc.network.api

import com.zentenia.amc.network.datamodel.RewardsSeatResp

import io.reactivex.functions.Consumer

internal object RewardsSeatPlanSuccess:Consumer<RewardsSeatResp>{
    override fun accept(it: RewardsSeatResp) {
        // The emitted value is ignored.
    }
}
