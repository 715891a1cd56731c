/*
 * Stand-in for the OPPWA (HyperPay) mobile payment SDK (com.oppwa.mobile:msdk, not served by the
 * registries here). No payment gateway is reachable: checkout info is answered from the checkout
 * id, and every transaction is declined.
 */
package com.oppwa.mobile.connect.payment;

public class CheckoutInfo {
    private final String resourcePath;

    public CheckoutInfo(String resourcePath) {
        this.resourcePath = resourcePath;
    }

    public String getResourcePath() {
        return resourcePath;
    }
}
