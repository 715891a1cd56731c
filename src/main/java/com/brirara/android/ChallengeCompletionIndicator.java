/*
 * Two-state indicator mapping COMPLETED to "Y" and NOT_COMPLETED to "N" through getValue.
 */
package com.brirara.android;

enum ChallengeCompletionIndicator implements ValueProvider {
    COMPLETED("Y"),
    NOT_COMPLETED("N")
    ;

    private final String value;

    @Override
    public String getValue() {
        return this.value;
    }

    ChallengeCompletionIndicator(String value) {
        this.value = value;
    }
}
