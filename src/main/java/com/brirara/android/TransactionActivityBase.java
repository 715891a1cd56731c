package com.brirara.android;

import android.app.AlertDialog;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Base class for transaction activities. Implements lost state dialog logic.
 */
abstract class TransactionActivityBase extends AppCompatActivity {

    /**
     * Static, so the flag is shared by every activity in the process. It is never reset here, so
     * after the first time every later call only finishes.
     */
    private static boolean dialogShown;

    void showLostStateDialog(String threeDsServerTransId) {
        if (dialogShown) {
            // Finish activity in case already shown dialog but activity still alive
            finish();
        } else {
            Intent intent = new Intent("usdk_lost_state_action");
            if (threeDsServerTransId != null) {
                intent.putExtra("three_ds_server_trans_id", threeDsServerTransId);
            }
            // Send local broadcast but close activity only if there's at least one receiver
            boolean salesAppCatchedDialog = LocalBroadcastManager.getInstance(this)
                    .sendBroadcast(intent);
            // With no receiver, a dialog that cannot be dismissed is shown, and the activity
            // closes only through its button.
            if (!salesAppCatchedDialog) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this)
                        .setMessage(getString(TextResources.textResource9, threeDsServerTransId));
                builder.setPositiveButton(getString(TextResources.textResource7),
                        new FinishOnClickListener(this));
                AlertDialog dialog = builder.create();

                dialog.setTitle(getString(TextResources.textResource10));
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
                dialog.show();
            } else {
                finish();
            }
            dialogShown = true;
        }
    }
}
