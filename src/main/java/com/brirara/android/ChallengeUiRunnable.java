/*
 * Hides the challenge activity's progress view and clears FLAG_NOT_TOUCHABLE so the window accepts
 * touches again. Because it touches views, it must run on the UI thread.
 */
package com.brirara.android;

import android.view.View;
import android.view.WindowManager;

/**
 * Helper class, replaces anonymous inner class
 */
class ChallengeUiRunnable implements Runnable {
    final ChallengeActivity activity;

    ChallengeUiRunnable(ChallengeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        final View view = activity.findViewById(ViewIds.progressView);
        view.setVisibility(View.INVISIBLE);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }
}
