package com.zentenia.amc.utils;

/**
 * Public, because LayoutAlignmentUtils.resolveAlignment returns it.
 */
public enum ExplicitLayoutAlignment {
    LEFT, CENTER, RIGHT, MIXED
}
