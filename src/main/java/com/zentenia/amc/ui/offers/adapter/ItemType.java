/*
 * Two-value enum, HEADER or SHOWTIMES; the trailing comma adds no constant.
 */
package com.zentenia.amc.ui.offers.adapter;

public enum ItemType {
    HEADER,
    SHOWTIMES,
}
