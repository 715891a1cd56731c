package com.zentenia.amc.network.api

import com.zentenia.amc.network.datamodel.AppVersionCheckData

import vi.d_2

/**
 * Holds no state, so this one instance serves every subscription, and accept drops each
 * version-check result.
 */
internal object VersionCheckInfoSuccess : d_2<AppVersionCheckData> {
    override fun accept(it: AppVersionCheckData) {
        // The emitted value is ignored.
    }
}
