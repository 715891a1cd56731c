package com.zentenia.amc.network.api

import com.zentenia.amc.network.datamodel.BundleOrderData

import vi.d_2

/**
 * Holds no state, so this one instance serves every subscription, and accept drops each bundle
 * order.
 */
internal object UpdateConcessionSuccess:d_2<BundleOrderData>{
    override fun accept(it: BundleOrderData) {
        // The emitted value is ignored.
    }
}
