/*
 * Stand-in for the OPPWA (HyperPay) mobile payment SDK (com.oppwa.mobile:msdk, not served by the
 * registries here). No payment gateway is reachable: checkout info is answered from the checkout
 * id, and every transaction is declined.
 */
package com.oppwa.mobile.connect.exception;

public class PaymentError {
    private final String errorMessage;
    private final String errorInfo;

    public PaymentError(String errorMessage, String errorInfo) {
        this.errorMessage = errorMessage;
        this.errorInfo = errorInfo;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getErrorInfo() {
        return errorInfo;
    }
}
