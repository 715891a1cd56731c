package com.brirara.android;

/**
 * Shows progress on GUI.
 */
class ShowProgressRunnable implements Runnable {

    /**
     * Upper level object.
     */
    final ChallengePresenter challenge;

    @Override
    public void run() {
        // Runs on the UI thread and replaces the presenter's dialog reference with a new dialog.
        challenge.progressDialog = LoadingDialog.create(challenge.activity, 0);
        challenge.progressDialog.show();
    }

    /**
     * Constructor.
     *
     * @param instance Object, which contains required data.
     */
    ShowProgressRunnable(ChallengePresenter instance) {
        challenge = instance;
    }
}
