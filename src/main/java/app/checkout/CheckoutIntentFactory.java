/*
 * Turns a String checkout token into an Afterpay checkout Intent and reports back only the
 * activity's result code, ignoring the returned Intent.
 */
package app.checkout;

import android.content.Context;
import android.content.Intent;

import com.afterpay.android.Afterpay;

import contract.ActivityContract;

public class CheckoutIntentFactory extends ActivityContract {

    @Override
    public Intent createIntent(Context context, Object input) {
        // A non-String input throws ClassCastException here, while a null input passes the cast
        // and reaches the String overload.
        return createIntent(context, (String) input);
    }

    public Intent createIntent(Context context, String checkoutToken) {
        return Afterpay.createCheckoutIntent(context, checkoutToken, false);
    }

    @Override
    public Integer parseResult(int resultCode, Intent result) {
        return resultCode;
    }
}
