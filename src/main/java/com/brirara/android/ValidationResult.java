/*
 * Outcome of a validation. The no-argument constructor means valid, with error and errors left
 * null. The two-argument constructor means invalid and carries a main error plus the full set of
 * errors.
 */
package com.brirara.android;

import java.util.Set;

final class ValidationResult {

    private boolean valid;
    private Error error;
    private Set errors;

    ValidationResult() {
        this.valid = true;
    }

    ValidationResult(Error error, Set errors) {
        this.error = error;
        this.errors = errors;
        this.valid = false;
    }

    boolean isValid() {
        return valid;
    }

    Error getError() {
        return error;
    }

    Set getErrors() {
        return errors;
    }
}
