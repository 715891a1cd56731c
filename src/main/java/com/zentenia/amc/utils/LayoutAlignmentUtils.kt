package com.zentenia.amc.utils

import android.text.Layout

/**
 * Reduces a Layout's per-line alignments to a single left, right, center or mixed value.
 */
object LayoutAlignmentUtils {

    /**
     * Attempts to resolve the layout alignment of the specified [Layout] instance.
     *
     * @return the [ExplicitLayoutAlignment] of the [Layout] instance
     */
    fun resolveAlignment(layout: Layout): ExplicitLayoutAlignment = layout.resolveLayoutAlignment()

    /**
     * Lower-level function that resolves the [ExplicitLayoutAlignment] of this [Layout].
     */
    private fun Layout.resolveLayoutAlignment(): ExplicitLayoutAlignment {
        // A layout with no lines counts as left-aligned.
        if (lineCount == 0) return ExplicitLayoutAlignment.LEFT

        // Any two lines with differing alignments give MIXED. Lines that resolve to null are
        // dropped.
        return (0 until lineCount)
            .mapNotNull { resolveLineAlignment(it) }
            .distinct()
            .let {
                if (it.size > 1) {

                    // Multiple alignments
                    ExplicitLayoutAlignment.MIXED
                } else {

                    // Use the single alignment or IF it is null just default to left-aligned
                    it.firstOrNull() ?: ExplicitLayoutAlignment.LEFT
                }
            }
    }

    /**
     * Resolves the layout alignment of a specific [Layout] line.
     */
    private fun Layout.resolveLineAlignment(line: Int): ExplicitLayoutAlignment? {
        if (line < 0 || line >= lineCount) return null

        // ALIGN_NORMAL and ALIGN_OPPOSITE are relative to paragraph direction, so right-to-left
        // text swaps left and right.
        val isLtr = getParagraphDirection(line) == Layout.DIR_LEFT_TO_RIGHT

        return when (val paragraphAlignment = getParagraphAlignment(line)) {
            Layout.Alignment.ALIGN_NORMAL -> {

                // Left-aligned
                if (isLtr) ExplicitLayoutAlignment.LEFT else ExplicitLayoutAlignment.RIGHT
            }
            Layout.Alignment.ALIGN_OPPOSITE -> {

                // Right-aligned
                if (isLtr) ExplicitLayoutAlignment.RIGHT else ExplicitLayoutAlignment.LEFT
            }
            Layout.Alignment.ALIGN_CENTER -> {

                // Center-aligned
                ExplicitLayoutAlignment.CENTER
            }
            else -> {
                // ALIGN_LEFT and ALIGN_RIGHT are matched by name because these constants are not
                // part of the public SDK.
                if (paragraphAlignment.name == "ALIGN_LEFT") {

                    // Left-aligned
                    ExplicitLayoutAlignment.LEFT
                } else if (paragraphAlignment.name == "ALIGN_RIGHT") {

                    // Right-aligned
                    ExplicitLayoutAlignment.RIGHT
                } else {
                    // Any other unknown alignment falls back to left.
                    ExplicitLayoutAlignment.LEFT
                }
            }
        }
    }


}
