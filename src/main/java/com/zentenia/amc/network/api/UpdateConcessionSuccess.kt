/*
 * A stateless singleton consumer that takes each BundleOrderData emission and keeps nothing from
 * it.
 */
package com.zentenia.amc.network.api

import com.zentenia.amc.network.datamodel.BundleOrderData

import io.reactivex.functions.Consumer

internal object UpdateConcessionSuccess:Consumer<BundleOrderData>{
    override fun accept(it: BundleOrderData) {
        // The emitted value is ignored.
    }
}
