/*
 * A stateless singleton consumer that takes each SessionByShowDate emission and keeps nothing from
 * it.
 */
package com.zentenia.amc.network.api

import com.zentenia.amc.network.datamodel.SessionByShowDate

import io.reactivex.functions.Consumer

internal object SessionsOfOffersSuccess:Consumer<SessionByShowDate>{
    override fun accept(it: SessionByShowDate) {
        // The emitted value is ignored.
    }
}
