/*
 * Shows the request-failed message as a long Toast on the given activity when the voucher-menu
 * retry snackbar's action is tapped.
 */
package com.zentenia.amc.ui.dynamicmenu

import android.widget.Toast
import app.resources.StringRes
import app.snackbar.ActionCallback

class VoucherFailureCallback(private val mActivity: DynamicMenuActivity) : ActionCallback {
    override fun onAction() {
        mActivity.let { activity ->
            val toast = Toast.makeText(activity, activity.getString(StringRes.requestFailedMessage), Toast.LENGTH_LONG)

            toast.show()
        }
    }
}
