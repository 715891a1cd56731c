/*
 * Click handler for resending, which resubmits the challenge form through the fragment's
 * submitForm.
 */
package com.brirara.android;

import android.view.View;

class ResendClickListener implements View.OnClickListener {

    final ChallengeFormFragment fragment;

    ResendClickListener(ChallengeFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.submitForm();
    }
}
