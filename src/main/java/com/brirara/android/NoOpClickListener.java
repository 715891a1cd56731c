/*
 * Dialog listener that does nothing; the AlertDialog button still dismisses the dialog itself.
 */
package com.brirara.android;

import android.content.DialogInterface;

class NoOpClickListener implements DialogInterface.OnClickListener {
    final BaseChallengeFragment fragment;

    NoOpClickListener(BaseChallengeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
    }
}
