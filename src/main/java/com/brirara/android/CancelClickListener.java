/*
 * Click handler that hands a click to the owning form fragment's listener as a cancel.
 */
package com.brirara.android;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

    final ChallengeFormFragment fragment;

    CancelClickListener(ChallengeFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.listener.onCancel();
    }
}
