/*
 * Serves as a background block given an AnkoAsyncContext: it stores the membership data as Gson
 * JSON through setMemberInfoDataEncrypted, then posts BiometricNavigation to the UI thread.
 */
package com.zentenia.amc.ui.login

import com.google.gson.Gson
import com.zentenia.amc.network.datamodel.MembershipInfoData

import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread

internal class SaveMembershipTask(
    private val data: MembershipInfoData?,
    private val activity: LoginActivity
) : (AnkoAsyncContext<LoginActivity>) -> Unit {
    fun saveMembershipAndNavigate(asyncContext: AnkoAsyncContext<LoginActivity>) {
        // When data is null nothing is saved, but navigation still runs.
        data?.let {
            activity.preferencesHelper.setMemberInfoDataEncrypted(Gson().toJson(it))
        }
        // Navigation is handed to the UI thread only after the membership JSON is written.
        asyncContext.uiThread(BiometricNavigation(activity))
    }

    override fun invoke(asyncContext: AnkoAsyncContext<LoginActivity>) {
        saveMembershipAndNavigate(asyncContext)
    }
}
