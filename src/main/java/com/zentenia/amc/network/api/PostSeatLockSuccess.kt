/*
 * A singleton consumer for OrderData emissions that does no work with the value.
 */
package com.zentenia.amc.network.api

import com.zentenia.amc.network.datamodel.OrderData

import io.reactivex.functions.Consumer

internal object PostSeatLockSuccess:Consumer<OrderData>{
    override fun accept(it: OrderData) {
        // The emitted value is ignored.
    }
}
