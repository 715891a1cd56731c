/*
 * Starts the challenge activity when none is open yet: with the app in the foreground it dismisses
 * any showing progress dialog and starts it, otherwise it asks the owner to wait for the
 * foreground. If an activity is already set, it does nothing.
 */
package com.brirara.android;

class NetworkCheckTask implements Runnable {
    final ChallengePresenter.ResultCallback owner;

    NetworkCheckTask(ChallengePresenter.ResultCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.manager.challengeActivity == null) {
            if (SdkUtils.isAppInForeground(owner.manager.activity.getApplicationContext())) {
                if (owner.manager.progressDialog != null && owner.manager.progressDialog.isShowing()) {
                    owner.manager.progressDialog.dismiss();
                }
                owner.startChallengeActivity();
                return;
            }
            owner.waitForForeground();
        }
    }
}
