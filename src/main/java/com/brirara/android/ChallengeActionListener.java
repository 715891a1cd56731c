/*
 * Forwards cardholder actions from a challenge fragment to the presenter given at construction.
 * Each callback makes one presenter call. If that call throws, the error is logged, a generic
 * runtime-error result is broadcast (which also finishes the challenge activity), and an error
 * message for the transaction is sent through TaskLauncher.
 */
package com.brirara.android;

import android.util.Log;

/**
 * Challenge actions listener.
 */
class ChallengeActionListener implements BaseChallengeFragment.ChallengeFragmentListener {

    /**
     * Presenter, that responses on user's actions.
     */
    final ChallengePresenter handler;

    @Override
    public void onSubmit(String data, Boolean whitelistingDataEntry) {
        try {
            // The presenter chooses the request field from the last response's UI type, or handles
            // a timeout instead if the transaction has expired.
            handler.submitData(data, whitelistingDataEntry);
        } catch (Exception e) {
            Log.e(ChallengePresenter.getTag(), "Error when user submitted data: ", e);
            Error error = Error.GENERIC_SDK_ERROR;
            // The caller is notified and the screen closed before the error message is sent; the
            // exception text becomes the message detail.
            handler.sendRuntimeError(error.getCode(), error.getDescription());
            TaskLauncher.sendErrorMessage(ErrorMessage.create(handler.transaction, error, e.getMessage()));
        }
    }

    @Override
    public void onResend(Boolean whitelistingDataEntry) {
        try {
            // Sends a request marked as having no entered data, carrying the whitelisting value.
            handler.submitEmpty(whitelistingDataEntry);
        } catch (Exception e) {
            Log.e(ChallengePresenter.getTag(), "Error when user submitted nothing: ", e);
            Error error = Error.GENERIC_SDK_ERROR;
            handler.sendRuntimeError(error.getCode(), error.getDescription());
            TaskLauncher.sendErrorMessage(ErrorMessage.create(handler.transaction, error, e.getMessage()));
        }
    }

    @Override
    public void onCancel() {
        try {
            handler.resendChallenge();
        } catch (Exception e) {
            Log.e(ChallengePresenter.getTag(), "Error during resend action: ", e);
            Error error = Error.GENERIC_SDK_ERROR;
            handler.sendRuntimeError(error.getCode(), error.getDescription());
            TaskLauncher.sendErrorMessage(ErrorMessage.create(handler.transaction, error, e.getMessage()));
        }
    }

    /**
     * Constructor.
     *
     * @param handler - event handler for Challenge UI.
     */
    ChallengeActionListener(ChallengePresenter handler) {
        this.handler = handler;
    }
}
