/*
 * Handles the outcome of a cancellation request for the current challenge. On success it tries to
 * parse the reply and, if it is a challenge response, stores its SCA data; parse and save errors
 * are only logged, so cancellation still goes ahead. On failure it shows an error dialog whose
 * button then cancels. Either path ends in cancelChallenge, which broadcasts a cancelled result
 * and closes the challenge activity.
 */
package com.brirara.android;

import android.app.AlertDialog;
import android.content.Intent;
import android.util.Log;

class ChallengeResultCallback extends ChallengePresenter.ErrorCallback {
    final ChallengePresenter session;

    @Override
    public void onSuccess(String message, String origin) {
        AcsResponse r = null;
        try {
            r = AcsResponse.parse(message, origin, session.transaction);
        } catch (Exception ex) {
            Log.w(ChallengePresenter.getTag(), "Parsing cancelation response error", ex);
        }
        try {
            if (r != null && r.getParsedType() == MessageType.C_RES) {
                session.updateScaData((ChallengeResponse) r);
            }
        } catch (Exception ex) {
            Log.w(ChallengePresenter.getTag(), "Error during attempt to save SCA data", ex);
        }
        session.challengeActivity.scheduleDelayedAction();
        session.waitForMinTime();
        cancelChallenge();
    }

    @Override
    public void onFailure(Exception exception) {
        session.challengeActivity.scheduleDelayedAction();
        AlertDialog.Builder builder = new AlertDialog.Builder(session.challengeActivity).setMessage(
                session.challengeActivity.getString(TextResources.cancelErrorMessage));
        builder.setPositiveButton(session.challengeActivity.getString(TextResources.dialogPositiveButton),
                new CancelClickListener2(this));
        builder.create();
        builder.show();
    }

    ChallengeResultCallback(ChallengePresenter session) {
        // ErrorCallback is an inner class of ChallengePresenter, so its constructor needs the
        // enclosing instance supplied by session.super().
        session.super();
        this.session = session;
    }

    final void cancelChallenge() {
        // Receivers of the local challengesFinished broadcast read the result extra as the string
        // form of CANCELLED.
        Intent completeChallenge = new Intent("challengesFinished");
        completeChallenge.putExtra("result", TransactionResult.CANCELLED.toString());
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(session.challengeActivity).sendBroadcast(completeChallenge);
        session.challengeActivity.finish();
    }
}
