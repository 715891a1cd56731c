/*
 * Two-value enum tagging an item as CREDITS_SUMMARY or CREDITS_EXPIRY.
 */
package com.zentenia.amc.ui.fendenia.amccredits;

public enum UserCreditsItemType {
    CREDITS_SUMMARY,
    CREDITS_EXPIRY
}
