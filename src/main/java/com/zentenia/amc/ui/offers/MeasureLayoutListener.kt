/*
 * Hides the loader once the view has been laid out with a nonzero size, removing itself first so
 * that it acts only once.
 */
package com.zentenia.amc.ui.offers

import android.util.Log
import android.view.View
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.RecyclerView
import loader.Loader

class MeasureLayoutListener(
    private val view: View
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Passes with zero width or height are ignored, and the listener stays registered.
        if (view.measuredWidth > 0 && view.measuredHeight > 0) {
            view.viewTreeObserver.removeOnGlobalLayoutListener(this)
            (view as RecyclerView)
            Log.e("After Measure", "called")
            Loader.hide()
        }
    }
}
