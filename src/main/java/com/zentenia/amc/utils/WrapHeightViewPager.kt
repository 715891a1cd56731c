/*
 * ViewPager that sizes its height to a single page. When the parent gives a wrap or unspecified
 * height, it measures every child unconstrained and uses the height recorded for the index passed
 * to setCurrentPosition.
 */
package com.zentenia.amc.utils

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager

class WrapHeightViewPager(context: Context, attrs: AttributeSet) : ViewPager(context, attrs) {

    private val childHeights = IntArray(106)
    private var currentPosition = 0

    fun setCurrentPosition(currentPosition: Int) {
        this.currentPosition = currentPosition
        // Re-measures so the pager height follows the newly chosen page.
        this.requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var heightMeasureSpec = heightMeasureSpec
        val mode = View.MeasureSpec.getMode(heightMeasureSpec)
        // An EXACTLY height from the parent is passed through as given.
        if (mode == View.MeasureSpec.UNSPECIFIED || mode == View.MeasureSpec.AT_MOST) {
            for (i in 0 until childCount) {
                val child = getChildAt(i)

                // A zero size with UNSPECIFIED mode lets each child report its full content
                // height.
                child.measure(
                    widthMeasureSpec,
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                )
                val h = child.measuredHeight
                childHeights[i] = h
            }
            heightMeasureSpec =
                MeasureSpec.makeMeasureSpec(childHeights[currentPosition], MeasureSpec.EXACTLY)
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
