package com.zentenia.amc.utils;

/**
 * Package-private: visible only inside com.zentenia.amc.utils.
 */
enum ExplicitLayoutAlignment {
    LEFT, CENTER, RIGHT, MIXED
}
