/*
 * Two-value enum tagging an item as HEADER or LISTING.
 */
package com.zentenia.amc.ui.seat.adapter;

public enum OfferDetailsItemType {
    HEADER,
    LISTING
}
