/*
 * Holds one protocol error message, built by either of two constructors. Both constructors set
 * errorCode, errorDescription and errorDetails, which are final. Each remaining field is set by
 * only one constructor and stays null when the other is used.
 */
package threeds;

/** The error message of a protocol error (message version 2.1.0 form, or the 2.2.0 form). */
public final class ProtocolErrorDetails {
    private String transactionId;
    private final String errorCode;
    private String errorComponent;
    private final String errorDescription;
    private final String errorDetails;
    private String errorMessageType;
    private String messageVersion;

    /**
     * The short form sets the transaction id and leaves errorComponent, errorMessageType and
     * messageVersion null.
     */
    public ProtocolErrorDetails(String transactionId, String errorCode, String errorDescription, String errorDetails) {
        this.transactionId = transactionId;
        this.errorCode = errorCode;
        this.errorDescription = errorDescription;
        this.errorDetails = errorDetails;
    }

    /**
     * The long form sets errorComponent, errorMessageType and messageVersion and leaves
     * transactionId null.
     */
    public ProtocolErrorDetails(String errorCode, String errorComponent, String errorDescription, String errorDetails,
                                String errorMessageType, String messageVersion) {
        this.errorCode = errorCode;
        this.errorComponent = errorComponent;
        this.errorDescription = errorDescription;
        this.errorDetails = errorDetails;
        this.errorMessageType = errorMessageType;
        this.messageVersion = messageVersion;
    }

    public String getErrorCode() {
        return errorCode;
    }

    /**
     * Null when the short constructor built this object.
     */
    public String getErrorComponent() {
        return errorComponent;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    public String getErrorDetails() {
        return errorDetails;
    }
}
