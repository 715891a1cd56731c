/*
 * Immutable request body holding a single quantity, fixed at construction.
 */
package com.zentenia.amc.network.datamodel;

public final class ApplyOfferReq {

    private final int quantity;

    public ApplyOfferReq(int quantity) {
        this.quantity = quantity;
    }

    public final int getQuantity() { return quantity; }
}
