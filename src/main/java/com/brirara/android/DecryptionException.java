package com.brirara.android;

/**
 * Signals, that decryption process of the server's response has failed.
 */
class DecryptionException extends Exception {
    /**
     * Constructor with the original reason of error.
     *
     * @param e Source error.
     */
    DecryptionException(Exception e) {
        // Keeps the underlying failure as its cause.
        super(e);
    }
}
