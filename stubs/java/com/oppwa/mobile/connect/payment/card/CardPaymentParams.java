/*
 * Stand-in for the OPPWA (HyperPay) mobile payment SDK (com.oppwa.mobile:msdk, not served by the
 * registries here). No payment gateway is reachable: checkout info is answered from the checkout
 * id, and every transaction is declined.
 */
package com.oppwa.mobile.connect.payment.card;

import com.oppwa.mobile.connect.payment.PaymentParams;

public class CardPaymentParams extends PaymentParams {
    private final String number;
    private final String holder;
    private final String expiryMonth;
    private final String expiryYear;
    private final String cvv;
    private boolean tokenizationEnabled;

    public CardPaymentParams(String checkoutId, String paymentBrand, String number, String holder,
                             String expiryMonth, String expiryYear, String cvv) {
        super(checkoutId, paymentBrand);
        this.number = number;
        this.holder = holder;
        this.expiryMonth = expiryMonth;
        this.expiryYear = expiryYear;
        this.cvv = cvv;
    }

    public void setTokenizationEnabled(boolean enabled) {
        tokenizationEnabled = enabled;
    }

    public boolean isTokenizationEnabled() {
        return tokenizationEnabled;
    }
}
