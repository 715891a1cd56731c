/*
 * Click handler that, like the cancel handler, reports a cancel to the form fragment's listener.
 */
package com.brirara.android;

import android.view.View;

class OwnerClickListener implements View.OnClickListener {

    final ChallengeFormFragment fragment;

    OwnerClickListener(ChallengeFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.listener.onCancel();
    }
}
