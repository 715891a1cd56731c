/*
 * A click handler that delegates to the form fragment's submitForm, which chooses between an
 * alert, a resend and a submit.
 */
package com.brirara.android;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {
    final ChallengeFormFragment fragment;

    @Override
    public void onClick(View view) {
        fragment.submitForm();
    }

    SubmitClickListener(ChallengeFormFragment fragment) {
        this.fragment = fragment;
    }
}
