/*
 * A stateless singleton consumer that takes each ResetResponseData emission and keeps nothing from
 * it.
 */
package com.zentenia.amc.network.api

import com.zentenia.amc.network.datamodel.login.ResetResponseData

import io.reactivex.functions.Consumer

internal object PutForgotPasswordSuccess : Consumer<ResetResponseData> {
    override fun accept(it: ResetResponseData) {
        // The emitted value is ignored.
    }

}
