/*
 * Reveals the view viewIdY and makes the activity window ignore touches with FLAG_NOT_TOUCHABLE.
 * It then records the current time as the presenter's start time.
 */
package com.brirara.android;

import android.view.View;
import android.view.WindowManager;

class ShowChallengeRunnable implements Runnable {

    final ChallengeActivity activity;

    ShowChallengeRunnable(ChallengeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.findViewById(ViewIds.viewIdY).setVisibility(View.VISIBLE);
        // Passing the flag as both value and mask sets only FLAG_NOT_TOUCHABLE and leaves other
        // window flags unchanged.
        this.activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        this.activity.presenter.setStartTime(System.currentTimeMillis());
    }
}
