/*
 * Shows retry, error and success snackbars on a caller-supplied view and keeps the most recently
 * created one in a single field. Each show call that passes its checks replaces that field, so
 * dismissSnackbar and isSnackbarShown only see the latest snackbar.
 */
package app.snackbar

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.view.View
import android.widget.TextView
import com.google.android.material.R
import com.google.android.material.snackbar.Snackbar
import com.zentenia.amc.utils.Utils
import app.resources.StringRes

class SnackbarHelper(private val context: Context) {

    /**
     * Null until a show call gets past its null checks.
     */
    private var snackbar: Snackbar? = null

    init {
        dismissSnackbar()
    }

    fun dismissSnackbar() {
        if (snackbar != null && snackbar!!.isShown)
            snackbar!!.dismiss()
    }


    fun showRetrySnackbar(
        parentLayout: View?,
        snackBarCallBack: ActionCallback
    ) {
        if (parentLayout != null) {
            snackbar = Snackbar
                .make(parentLayout, StringRes.retrySnackbarMessage, Snackbar.LENGTH_INDEFINITE)
            val sbView = snackbar!!.view
            val textView = sbView.findViewById<View>(R.id.snackbar_text) as TextView
            textView.setTextColor(Color.WHITE)
            textView.maxLines = 5
            textView.textSize = 14f
            // Tapping Retry calls onAction only when Utils.isNetworkConnected returns true;
            // otherwise it builds and shows a fresh retry snackbar on the same parent, repeating
            // until a tap finds a connection.
            snackbar!!.setAction("Retry") {
                if (Utils.isNetworkConnected(context))
                    snackBarCallBack.onAction()
                else
                    showRetrySnackbar(parentLayout, snackBarCallBack)
            }
            snackbar!!.show()
        }
    }

    fun isSnackbarShown(): Boolean {
        return snackbar != null && snackbar!!.isShown
    }

    /**
     * Show error snackbar
     */
    fun showErrorSnackbar(
        parentLayout: View?,
        message: String?
    ) {

        if (parentLayout != null && !message.isNullOrEmpty()) {
            // LENGTH_INDEFINITE keeps the error visible until it is dismissed, for example through
            // dismissSnackbar.
            snackbar = Snackbar
                .make(parentLayout, message, Snackbar.LENGTH_INDEFINITE)
            val sbView = snackbar!!.view
            val textView = sbView.findViewById<View>(R.id.snackbar_text) as TextView
            textView.setTextColor(Color.WHITE)
            textView.maxLines = 5
            textView.textSize = 14f
            snackbar!!.show()
        }
    }


    fun showSuccessSnackbar(
        parentLayout: View?,
        message: String?
    ) {
        // A null parent or a null or empty message leaves the helper untouched and shows nothing.
        if (parentLayout != null && !message.isNullOrEmpty()) {
            snackbar = Snackbar
                .make(parentLayout, message, Snackbar.LENGTH_LONG)
            val sbView: View = snackbar!!.view
            sbView.setBackgroundColor(Color.parseColor("#169c57"))
            val textView = sbView.findViewById<View>(R.id.snackbar_text) as TextView
            val actionText = sbView.findViewById<View>(R.id.snackbar_action) as TextView
            textView.setTextColor(Color.WHITE)
            textView.maxLines = 5
            textView.textSize = 14f
            // Assigning rather than or-ing sets the action text's paint flags to exactly the
            // underline flag.
            actionText.paintFlags = Paint.UNDERLINE_TEXT_FLAG
            actionText.textSize = 12f
            snackbar!!.show()
        }
    }
}
