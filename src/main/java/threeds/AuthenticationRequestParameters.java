/*
 * An immutable holder for the six values the SDK produces for one transaction's authentication
 * request. The constructor sets each field once, and each getter returns it unchanged, with no
 * checks, so a null passed in comes back out as null.
 */
package threeds;

/** What the 3DS requestor puts in the AReq: the device data as a JWE to the directory server's key and the SDK's ids. */
public final class AuthenticationRequestParameters {
    private final String sdkTransactionId;
    private final String deviceData;
    private final String sdkEphemeralPublicKey;
    private final String sdkAppId;
    private final String sdkReferenceNumber;
    private final String messageVersion;

    /**
     * All six parameters are strings, so swapping two of them still compiles. Keep this order:
     * transaction id, device data, ephemeral key, app id, reference number, message version.
     */
    public AuthenticationRequestParameters(String sdkTransactionId, String deviceData, String sdkEphemeralPublicKey,
                                           String sdkAppId, String sdkReferenceNumber, String messageVersion) {
        this.sdkTransactionId = sdkTransactionId;
        this.deviceData = deviceData;
        this.sdkEphemeralPublicKey = sdkEphemeralPublicKey;
        this.sdkAppId = sdkAppId;
        this.sdkReferenceNumber = sdkReferenceNumber;
        this.messageVersion = messageVersion;
    }

    /**
     * Getter names spell SDK and ID in capitals and differ from the field names; callers must use
     * these names.
     */
    public String getSDKTransactionID() {
        return sdkTransactionId;
    }

    public String getDeviceData() {
        return deviceData;
    }

    public String getSDKEphemeralPublicKey() {
        return sdkEphemeralPublicKey;
    }

    public String getSDKAppID() {
        return sdkAppId;
    }

    public String getSDKReferenceNumber() {
        return sdkReferenceNumber;
    }

    public String getMessageVersion() {
        return messageVersion;
    }
}
