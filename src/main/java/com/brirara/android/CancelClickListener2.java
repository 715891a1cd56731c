/*
 * Dialog button listener that ends the challenge as cancelled via
 * ChallengeResultCallback.cancelChallenge, whichever button was pressed.
 */
package com.brirara.android;

import android.content.DialogInterface;

class CancelClickListener2 implements DialogInterface.OnClickListener {
    final ChallengeResultCallback owner;

    CancelClickListener2(ChallengeResultCallback owner) {
        this.owner = owner;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
        this.owner.cancelChallenge();
    }
}
