/*
 * Stand-in for the OPPWA (HyperPay) mobile payment SDK (com.oppwa.mobile:msdk, not served by the
 * registries here). No payment gateway is reachable: checkout info is answered from the checkout
 * id, and every transaction is declined.
 */
package com.oppwa.mobile.connect.payment.token;

import com.oppwa.mobile.connect.payment.PaymentParams;

public class TokenPaymentParams extends PaymentParams {
    private final String tokenId;
    private final String cvv;

    public TokenPaymentParams(String checkoutId, String tokenId, String paymentBrand, String cvv) {
        super(checkoutId, paymentBrand);
        this.tokenId = tokenId;
        this.cvv = cvv;
    }

    public String getTokenId() {
        return tokenId;
    }
}
