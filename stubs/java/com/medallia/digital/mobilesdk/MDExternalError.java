/* Stand-in for Medallia Digital's MDExternalError (com.medallia.digital.mobilesdk): why a call failed. */
package com.medallia.digital.mobilesdk;

public class MDExternalError {
    public static final int NOT_INITIALIZED = 1;
    public static final int FORM_UNAVAILABLE = 2;

    private final int statusCode;
    private final String message;

    public MDExternalError(int statusCode, String message) {
        this.statusCode = statusCode;
        this.message = message;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }
}
