/*
 * Stand-in for the OPPWA (HyperPay) mobile payment SDK (com.oppwa.mobile:msdk, not served by the
 * registries here). No payment gateway is reachable: checkout info is answered from the checkout
 * id, and every transaction is declined.
 */
package com.oppwa.mobile.connect.provider;

import android.os.Parcel;
import android.os.Parcelable;

import com.oppwa.mobile.connect.exception.PaymentException;
import com.oppwa.mobile.connect.payment.PaymentParams;

public class Transaction implements Parcelable {
    private final String checkoutId;
    private final TransactionType type;
    private final String redirectUrl;

    public Transaction(PaymentParams params) throws PaymentException {
        if (params == null || params.getCheckoutId() == null || params.getCheckoutId().isEmpty()) {
            throw new PaymentException("checkout id missing");
        }
        this.checkoutId = params.getCheckoutId();
        // The type is always SYNC and the redirect URL always null in this stub, whereas the SDK
        // can give ASYNC with a redirect URL to open for flows such as 3-D Secure.
        this.type = TransactionType.SYNC;
        this.redirectUrl = null;
    }

    private Transaction(Parcel in) {
        checkoutId = in.readString();
        type = TransactionType.values()[in.readInt()];
        redirectUrl = in.readString();
    }

    public String getCheckoutId() {
        return checkoutId;
    }

    public TransactionType getTransactionType() {
        return type;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(checkoutId);
        dest.writeInt(type.ordinal());
        dest.writeString(redirectUrl);
    }

    public static final Creator<Transaction> CREATOR = new Creator<Transaction>() {
        @Override
        public Transaction createFromParcel(Parcel in) {
            return new Transaction(in);
        }

        @Override
        public Transaction[] newArray(int size) {
            return new Transaction[size];
        }
    };
}
