/*
 * Pairs the SDK transaction id with the error details of a challenge that ended in a protocol
 * error; both are set once and returned unchanged.
 */
package threeds;

/** A challenge ended by a 3-D Secure protocol error. */
public final class ProtocolErrorEvent {
    private final String sdkTransactionId;
    private final ProtocolErrorDetails errorMessage;

    public ProtocolErrorEvent(String sdkTransactionId, ProtocolErrorDetails errorMessage) {
        this.sdkTransactionId = sdkTransactionId;
        this.errorMessage = errorMessage;
    }

    public String getSdkTransactionId() {
        return sdkTransactionId;
    }

    public ProtocolErrorDetails getErrorMessage() {
        return errorMessage;
    }
}
