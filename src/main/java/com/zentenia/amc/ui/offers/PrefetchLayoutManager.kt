/*
 * Smooth scroller that applies one snap preference, such as snapping to the start or the end, to
 * both horizontal and vertical scrolling.
 */
package com.zentenia.amc.ui.offers

import android.content.Context
import androidx.recyclerview.widget.LinearSmoothScroller

class PrefetchLayoutManager(
    private val snapPreference: Int,
    context: Context
) : LinearSmoothScroller(context) {
    override fun getHorizontalSnapPreference(): Int {
        return snapPreference
    }

    override fun getVerticalSnapPreference(): Int {
        return snapPreference
    }
}
