/*
 * Forwards a tap on the continue button to the fragment's listener as a submission with a null
 * first argument and the fragment's checked value.
 */
package com.brirara.android;

import android.view.View;

class ContinueClickListener implements View.OnClickListener {

    final ChallengeFragment fragment;

    ContinueClickListener(ChallengeFragment challengeFragment) {
        this.fragment = challengeFragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.listener.onSubmit(null, this.fragment.getCheckedValue());
    }
}
