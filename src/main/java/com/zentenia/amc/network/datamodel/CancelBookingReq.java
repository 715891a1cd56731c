/*
 * Immutable request body holding one booking id as a long, fixed at construction.
 */
package com.zentenia.amc.network.datamodel;

public final class CancelBookingReq {

    private final long id;

    public CancelBookingReq(long id) {
        this.id = id;
    }

    public final long getId() { return id; }

}
