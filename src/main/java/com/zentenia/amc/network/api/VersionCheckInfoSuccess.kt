/*
 * A stateless singleton consumer that takes each AppVersionCheckData emission and keeps nothing
 * from it.
 */
package com.zentenia.amc.network.api

import com.zentenia.amc.network.datamodel.AppVersionCheckData

import io.reactivex.functions.Consumer

internal object VersionCheckInfoSuccess : Consumer<AppVersionCheckData> {
    override fun accept(it: AppVersionCheckData) {
        // The emitted value is ignored.
    }
}
