/*
 * Forwards an error to the delegate once and then drops it. The delegate must be set before each
 * use.
 */
package com.brirara.android;

/**
 * Helper class, replaces anonymous inner class
 */
class DelegatingErrorListener implements threeds.TransactionState {
    threeds.TransactionState delegate;

    @Override
    public void onError(String message, Exception ex) {
        this.delegate.onError(message, ex);
        this.delegate = null;
    }
}
