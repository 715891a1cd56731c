/*
 * Stand-in for the OPPWA (HyperPay) mobile payment SDK (com.oppwa.mobile:msdk, not served by the
 * registries here). No payment gateway is reachable: checkout info is answered from the checkout
 * id, and every transaction is declined.
 */
package com.oppwa.mobile.connect.payment;

public class PaymentParams {
    private final String checkoutId;
    private final String paymentBrand;
    private String shopperResultUrl;

    public PaymentParams(String checkoutId, String paymentBrand) {
        this.checkoutId = checkoutId;
        this.paymentBrand = paymentBrand;
    }

    public String getCheckoutId() {
        return checkoutId;
    }

    public String getPaymentBrand() {
        return paymentBrand;
    }

    public void setShopperResultUrl(String url) {
        shopperResultUrl = url;
    }

    public String getShopperResultUrl() {
        return shopperResultUrl;
    }
}
