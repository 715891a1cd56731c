package com.zentenia.amc.utils

import android.content.Context
import android.graphics.Canvas
import android.text.Layout
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import kotlin.math.ceil

/**
 * [AppCompatTextView] that measures multi-line text to the width of its widest line and shifts
 * the drawing so right- and center-aligned lines keep their alignment.
 */
class AccurateWidthTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(
    context,
    attrs,
    defStyleAttr
) {

    /**
     * Helper function for executing the specified function on a horizontally translated canvas
     * with an overridden [getCompoundPaddingRight] which returns the specified value instead.
     *
     * @param canvas the canvas to translate
     * @param screenOffset the horizontal shift and the temporary value to return in [getCompoundPaddingRight]
     * @param action the action to execute
     */
    private fun withCustomRawPaddingRight(
        canvas: Canvas,
        screenOffset: Int,
        action: (canvas: Canvas) -> Unit
    ) {
        // While action runs, getCompoundPaddingRight returns screenOffset instead of the real
        // padding. It is reset before the canvas is restored.
        this.paddingOverride = screenOffset
        canvas.save()
        canvas.translate(screenOffset.toFloat(), 0f)
        action(canvas)
        this.paddingOverride = null
        canvas.restore()
    }

    private var paddingOverride: Int? = null

    /**
     * Width of the widest line, or 0 when there are no lines.
     */
    private val Layout.maxLineWidth: Float
        get() = (0 until this.lineCount).map { this.getLineWidth(it) }.maxOrNull() ?: 0f

    /**
     * paddingOverride is non-null only inside withCustomRawPaddingRight.
     */
    override fun getCompoundPaddingRight(): Int  = paddingOverride ?: super.getCompoundPaddingRight()

    override fun onDraw(canvas: Canvas) {

        val layout = layout
        if (layout == null || layout.lineCount < 2) {

            // Simple text
            super.onDraw(canvas)
            return
        }

        val alignment =  LayoutAlignmentUtils.resolveAlignment(layout)

        // Lines with different alignments cannot all be corrected by one horizontal shift, so they
        // are drawn unchanged.
        if(alignment == ExplicitLayoutAlignment.MIXED){

            super.onDraw(canvas)
            return
        }

        val canvasWidth = layout.width
        // Rounded up so fractional line widths are not clipped, e.g. 240.3 becomes 241.
        val maximumLineWidth = ceil(layout.maxLineWidth).toInt()

        if (canvasWidth == maximumLineWidth) {

            // Perfectly aligned already
            super.onDraw(canvas)
            return
        }

        withCustomRawPaddingRight(
            canvas,
            when (alignment) {
                // With a layout width of 300 and a widest line of 240, the canvas shifts 60 left.
                ExplicitLayoutAlignment.RIGHT -> {
                    // Left align everything by shifting the canvas
                    (canvasWidth - maximumLineWidth) * -1
                }
                // For the same 300 and 240, the shift is 30 left, half the spare width.
                ExplicitLayoutAlignment.CENTER -> {
                    // Shift the text center-aligned based on the maximum line width
                    (canvasWidth - maximumLineWidth) * -1 / 2
                }
                else -> {
                    // Use default left align
                    super.onDraw(canvas)
                    return
                }
            }
        ) {

            // Draw the shifted canvas
            super.onDraw(it)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val layout = layout
        // Single-line text is already measured to its own width.
        if (layout == null || layout.lineCount < 2) {

            // Simple text
            return
        }

        val width = ceil(layout.maxLineWidth).toInt()
        // Spare width inside the layout, e.g. 300 - 240 = 60. The measured width is reduced by it,
        // and padding is kept.
        val ceiledRequiredLayoutWidth = layout.width - width
        setMeasuredDimension(measuredWidth - ceiledRequiredLayoutWidth, measuredHeight)
    }
}
