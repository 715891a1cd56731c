package loader

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.widget.ProgressBar

/**
 * The app-wide progress dialog: one at a time, shown over the given activity until hidden.
 */
class Loader {

    companion object {

        private var dialog: Dialog? = null

        /** The same loader, for callers that reach it through an instance. */
        @JvmField
        val instance: Companion = this

        @JvmField
        val dialogHelper: Companion = this

        @JvmStatic
        fun show(context: Context) {
            if (context is Activity && (context.isFinishing || context.isDestroyed)) return
            hide()
            dialog = Dialog(context).apply {
                setContentView(ProgressBar(context))
                window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                setCancelable(false)
                show()
            }
        }

        @JvmStatic
        fun hide() {
            try {
                dialog?.takeIf { it.isShowing }?.dismiss()
            } catch (e: IllegalArgumentException) {
                // the window's activity is already gone
            }
            dialog = null
        }

        @JvmStatic
        fun dismiss() = hide()

        @JvmStatic
        fun hideLoader() = hide()

        @JvmStatic
        fun isShowing(): Boolean = dialog?.isShowing == true

        @get:JvmName("isShowingNow")
        val isShowing: Boolean
            get() = isShowing()
    }
}
