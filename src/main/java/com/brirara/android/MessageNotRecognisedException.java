package com.brirara.android;

/**
 * Signals, that incoming message from ACS was not recognised.
 */
class MessageNotRecognisedException extends Exception {
    /**
     * Constructor with the full exception overview.
     *
     * @param e Source error.
     */
    MessageNotRecognisedException(Exception e) {
        // Keeps the parse failure as its cause; the no-argument constructor is for cases without
        // one.
        super(e);
    }

    /**
     * Constructor without unique data.
     */
    MessageNotRecognisedException() {
    }
}
