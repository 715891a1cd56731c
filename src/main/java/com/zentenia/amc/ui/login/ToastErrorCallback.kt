/*
 * ActionCallback that shows the errorMessage string as a long Toast on the login activity.
 */
package com.zentenia.amc.ui.login

import android.widget.Toast

import app.snackbar.ActionCallback
import app.resources.StringRes

class ToastErrorCallback(private val activity: LoginActivity) : ActionCallback {
    override fun onAction() {
        Toast.makeText(activity.self, activity.getString(StringRes.errorMessage), Toast.LENGTH_LONG).show()
    }
}
