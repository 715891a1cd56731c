/*
 * Dialog button listener that finishes the owning transaction activity whichever button index is
 * passed; TransactionActivityBase attaches it to its lost-state dialog.
 */
package com.brirara.android;

import android.content.DialogInterface;

/**
 * Click listener that closes activity on click.
 */
class FinishOnClickListener implements DialogInterface.OnClickListener {

    final TransactionActivityBase activity;

    FinishOnClickListener(TransactionActivityBase activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
