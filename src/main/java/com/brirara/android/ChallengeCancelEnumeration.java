/*
 * Maps the two cancel reasons to the wire values getValue returns; for example,
 * TRANSACTION_TIMED_OUT gives "04".
 */
package com.brirara.android;

/** The CReq's challengeCancel values (EMVCo). */
enum ChallengeCancelEnumeration {
    CANCEL_BY_CARDHOLDER("01"),
    TRANSACTION_TIMED_OUT("04");

    private final String value;

    ChallengeCancelEnumeration(String value) {
        this.value = value;
    }

    String getValue() {
        return value;
    }
}
