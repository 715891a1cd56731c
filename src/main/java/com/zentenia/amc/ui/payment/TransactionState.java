/*
 * Three constants declared NEW, PENDING, COMPLETED, so ordinal() follows that order.
 */
package com.zentenia.amc.ui.payment;

public enum TransactionState {
    NEW,
    PENDING,
    COMPLETED
}
