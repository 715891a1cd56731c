/*
 * Holds the code and message of an SDK error that ended a challenge; both are set once and
 * returned as given.
 */
package threeds;

/** A challenge ended by an SDK error. */
public final class RuntimeErrorEvent {
    private final String errorCode;
    private final String errorMessage;

    public RuntimeErrorEvent(String errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
