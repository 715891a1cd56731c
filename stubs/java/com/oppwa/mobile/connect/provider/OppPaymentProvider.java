/*
 * Stand-in for the OPPWA (HyperPay) mobile payment SDK (com.oppwa.mobile:msdk, not served by the
 * registries here). No payment gateway is reachable: checkout info is answered from the checkout
 * id, and every transaction is declined.
 */
package com.oppwa.mobile.connect.provider;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.oppwa.mobile.connect.exception.PaymentError;
import com.oppwa.mobile.connect.exception.PaymentException;
import com.oppwa.mobile.connect.payment.CheckoutInfo;

public class OppPaymentProvider {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Connect.ProviderMode mode;
    private ThreeDSWorkflowListener threeDSWorkflowListener;

    public OppPaymentProvider(Context context, Connect.ProviderMode mode) {
        this.mode = mode;
    }

    public void setThreeDSWorkflowListener(ThreeDSWorkflowListener listener) {
        threeDSWorkflowListener = listener;
    }

    /** Answers later (as the gateway would) with the checkout's resource path. */
    public void requestCheckoutInfo(String checkoutId, ITransactionListener listener) throws PaymentException {
        if (checkoutId == null || checkoutId.isEmpty()) throw new PaymentException("checkout id missing");
        handler.post(() -> listener.paymentConfigRequestSucceeded(
                new CheckoutInfo("/v1/checkouts/" + checkoutId + "/payment")));
    }

    /** Answers later with a decline: no payment can be made here. */
    public void submitTransaction(Transaction transaction, ITransactionListener listener) throws PaymentException {
        if (transaction == null) throw new PaymentException("no transaction");
        handler.post(() -> listener.transactionFailed(transaction,
                new PaymentError("transaction declined", "no payment gateway (" + mode + ")")));
    }
}
