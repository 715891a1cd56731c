package com.zentenia.amc.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.annotation.RequiresApi
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat

// Extension function to set the status bar color to transparent
@SuppressLint("ObsoleteSdkInt")
fun Activity.makeStatusBarTransparent() {
    window.let {
        // Before API 30, the legacy flags are used. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed
        // for statusBarColor to apply, and a translucent status flag would override the color.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            it.statusBarColor = Color.TRANSPARENT  // Set the status bar color to transparent
            it.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            it.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            // LAYOUT_FULLSCREEN lets content draw under the status bar, and LAYOUT_STABLE keeps
            // the reported insets steady.
            it.decorView.systemUiVisibility =
                (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE)

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            it.statusBarColor = Color.TRANSPARENT
            // Draws the content edge to edge, so views must handle the system bar insets
            // themselves.
            WindowCompat.setDecorFitsSystemWindows(it, false)
        }
    }
}

// Extension function to apply the window insets to handle system UI margins (status bar and navigation bar)
@RequiresApi(Build.VERSION_CODES.R)
fun View.applyWindowInsets() {
    // On API levels below 30, no listener is registered and the margins stay unchanged.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        ViewCompat.setOnApplyWindowInsetsListener(this) { view, windowInsets ->
            adjustMargins(view, windowInsets)

        }
    }
}

private fun adjustMargins(view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
    val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())

    // Apply margins to account for the system bars
    (view.layoutParams as FrameLayout.LayoutParams).apply {
        leftMargin = insets.left
        bottomMargin = insets.bottom
        rightMargin = insets.right
        view.layoutParams = this
    }
    // Consuming the insets stops them from reaching this view's children.
    return WindowInsetsCompat.CONSUMED
}

/**
 * The same helpers for callers that name them through the class.
 */
object StatusBarUtils {
    fun makeStatusBarTransparent(activity: Activity) = activity.makeStatusBarTransparent()

    fun applyWindowInsets(view: View) = view.applyWindowInsets()
}
