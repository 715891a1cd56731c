/*
 * Immutable request body that pairs an order id with a list of payment id entries. The fields are
 * final, but the constructor stores the list reference as passed, so later changes to that list
 * show through the getter.
 */
package com.zentenia.amc.network.datamodel;

import java.util.List;

public final class CreateSessionReq {

    private final long orderid;

    private final List<InitiatePaymentRequestData.Paymentid> paymentid;

    public CreateSessionReq(long orderid, List<InitiatePaymentRequestData.Paymentid> paymentid) {
        this.orderid = orderid;
        this.paymentid = paymentid;
    }

    public final long getOrderid() {
        return orderid;
    }

    public final List<InitiatePaymentRequestData.Paymentid> getPaymentid() {
        return paymentid;
    }

}
