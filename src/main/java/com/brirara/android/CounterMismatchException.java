/*
 * Checked exception with a fixed message saying two named counters do not match.
 */
package com.brirara.android;

class CounterMismatchException extends Exception {
    CounterMismatchException() {
        super("SDKCounterAtoS and ACSCounterAtoS do not match!");
    }
}
