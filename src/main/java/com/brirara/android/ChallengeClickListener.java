/*
 * Click handler that cancels the running challenge through the activity's presenter.
 */
package com.brirara.android;

import android.view.View;

class ChallengeClickListener implements View.OnClickListener {

    final ChallengeActivity activity;

    ChallengeClickListener(ChallengeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.presenter.cancelChallenge();
    }
}
