/*
 * A mutable, serializable holder for the five challenge values, filled through its setters before
 * it is handed on. Each field starts as null, and each getter returns the value last set, so a
 * value that was never set reads as null.
 */
package threeds;

import java.io.Serializable;

/** What the 3DS server returned for a challenge (ARes), handed to Transaction.startChallenge. */
public final class ChallengeParameters implements Serializable {
    /**
     * Because the class implements Serializable, every field must stay a serializable type; all
     * five are String.
     */
    private String threeDsServerTransactionId;
    private String acsTransactionId;
    private String acsRefNumber;
    /**
     * Stored exactly as given; this class neither parses nor checks it.
     */
    private String acsSignedContent;
    private String threeDsRequestorAppUrl;

    public String getThreeDsServerTransactionId() {
        return threeDsServerTransactionId;
    }

    public void setThreeDsServerTransactionId(String value) {
        threeDsServerTransactionId = value;
    }

    public String getAcsTransactionId() {
        return acsTransactionId;
    }

    public void setAcsTransactionId(String value) {
        acsTransactionId = value;
    }

    public String getAcsRefNumber() {
        return acsRefNumber;
    }

    public void setAcsRefNumber(String value) {
        acsRefNumber = value;
    }

    public String getAcsSignedContent() {
        return acsSignedContent;
    }

    public void setAcsSignedContent(String value) {
        acsSignedContent = value;
    }

    public String getThreeDsRequestorAppUrl() {
        return threeDsRequestorAppUrl;
    }

    public void setThreeDsRequestorAppUrl(String value) {
        threeDsRequestorAppUrl = value;
    }
}
