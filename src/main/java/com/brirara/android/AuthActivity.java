/*
 * Activity that runs an authentication step through an AuthenticationHandler and reports when the
 * transaction state is gone. onCreate first checks the shared service locator for a live delegate,
 * and without one shows a lost-state dialog keyed by any saved transaction id. A fresh start calls
 * showChallenge, while a recreated activity re-parses a saved response string, and any exception
 * goes to handleError. onSaveInstanceState writes the transaction id and that response string so
 * the next onCreate can take the restore path.
 */
package com.brirara.android;

import android.os.Bundle;
import android.util.Log;

public class AuthActivity extends TransactionActivityBase {

    private static final String TAG = AuthActivity.class.getSimpleName();
    private AuthenticationHandler authController;
    private String selectedDsIdentifierId;
    private androidx.appcompat.app.AlertDialog dialog;
    private boolean dialogShowing = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getIntent().getExtras().get("authData");

        DelegatingErrorListener listener = (DelegatingErrorListener) UsdkThreeDS2ServiceImpl.getServiceLocator();
        // A null delegate means the listener holds no transaction, so the activity stops here
        // without building a handler.
        if (listener.delegate == null) {
            Log.e(TAG, "Transaction state has been lost so there is not ability to continue transaction.");
            String transactionId = savedInstanceState != null
                    ? savedInstanceState.getString("threeDsTransIdKey")
                    : null;
            showLostStateDialog(transactionId);

            return;
        }

        authController = new AuthenticationHandler(this, UsdkThreeDS2ServiceImpl.getInstance());

        authController.handleResult(null);

        try {
            if (savedInstanceState != null) {
                // Restore happens only if the response was saved, which onSaveInstanceState does
                // only while dialogShowing is true; otherwise nothing is resumed.
                if (savedInstanceState.containsKey("supportedVersionByDsResponseKey")) {
                    selectedDsIdentifierId = savedInstanceState.getString("selectedDsIdentifierIdKey");
                    authController.parseResponse(savedInstanceState.getString("supportedVersionByDsResponseKey"), listener);
                }
            } else {
                authController.showChallenge(listener);
            }
        }
        catch (Exception ex) {
            authController.handleError(ex, listener);
        }
    }

    @Override
    protected void onDestroy() {
        if (authController != null) {
            authController.dismissDialog();
        }

        // Dismissing an open dialog before super.onDestroy keeps its window from leaking.
        if (dialogShowing) {
            dialog.dismiss();
        }

        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (authController == null) {
            return;
        }

        if (authController.getResultId() != null) {
            outState.putString("threeDsTransIdKey", authController.getResultId());
        }

        if (authController.getRequestBody() != null && dialogShowing) {
            Log.d(TAG, "Saved supported version by DS response");
            outState.putString("supportedVersionByDsResponseKey", authController.getRequestBody());
            outState.putString("selectedDsIdentifierIdKey", selectedDsIdentifierId);
        }
    }
}
