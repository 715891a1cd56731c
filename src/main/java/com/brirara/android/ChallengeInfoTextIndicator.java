/*
 * Two-state indicator mapping DISPLAY to "Y" and DO_NOT_DISPLAY to "N" through getValue.
 */
package com.brirara.android;

enum ChallengeInfoTextIndicator implements ValueProvider {
    DISPLAY("Y"),
    DO_NOT_DISPLAY("N")
    ;

    private final String value;

    @Override
    public String getValue() {
        return this.value;
    }

    ChallengeInfoTextIndicator(String value) {
        this.value = value;
    }
}
