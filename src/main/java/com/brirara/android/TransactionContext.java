/*
 * Holds the per-transaction state of a challenge flow through plain getters and setters: timeouts
 * and retry limits, the transaction ID, URLs, message version, images, the crypto session, SDK
 * parameters and a processing state. The class is Serializable, so non-transient fields are
 * written with the object. The images and challengeParams are transient and come back null after
 * deserialization. ChallengeResponse compares getTransactionId and the IDs from getSdkConfig
 * against each response it validates.
 */
package com.brirara.android;

import java.io.Serializable;

final class TransactionContext implements Serializable {

    /**
     * These boxed limits stay null until their setters run, and unboxing one before then throws
     * NullPointerException.
     */
    private Integer maxTimeout;
    private Integer maxRetries;
    private Integer timeoutSeconds;
    private long timestamp;
    private boolean challengeRequested;
    private String transactionId;
    private String acsUrl;
    private String threeDsRequestorUrl;
    private String deviceInfo;
    private String sdkReference;
    private MessageVersion messageVersion;
    /**
     * Transient, so Java serialization skips these; after a restore they stay null until their
     * setters run again.
     */
    private transient IssuerImage issuerLogo;
    private transient IssuerImage logoImage;
    /**
     * Non-transient object fields are written with this context, so writing succeeds only if their
     * types are Serializable.
     */
    private ui.ChallengeSession cryptoContext;
    /**
     * Provides the 3DS server and ACS transaction IDs that ChallengeResponse checks against each
     * response.
     */
    private threeds.ChallengeParameters sdkConfig;
    private transient ChallengeUiHelper challengeParams;
    private ByteArrayPair processingState;
    /**
     * Both counters start at 0 and change only through their setters; nothing in this class
     * increments them.
     */
    private int retryCount = 0;
    private int attemptCount = 0;

    String getAcsUrl() {
        return acsUrl;
    }

    String getThreeDsRequestorUrl() {
        return threeDsRequestorUrl;
    }


    IssuerImage getLogoImage() {
        return logoImage;
    }

    IssuerImage getIssuerLogo() {
        return issuerLogo;
    }

    ChallengeUiHelper getChallengeParams() {
        return challengeParams;
    }

    boolean isChallengeRequested() {
        return challengeRequested;
    }

    MessageVersion getMessageVersion() {
        return messageVersion;
    }

    String getDeviceInfo() {
        return deviceInfo;
    }

    String getSdkReference() {
        return sdkReference;
    }

    Integer getMaxTimeout() {
        return maxTimeout;
    }

    Integer getMaxRetries() {
        return maxRetries;
    }

    Integer getTimeoutSeconds() {
        return timeoutSeconds;
    }

    threeds.ChallengeParameters getSdkConfig() {
        return sdkConfig;
    }

    void setRetryCount(final int retryCount) {
        this.retryCount = retryCount;
    }

    void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    void setMessageVersion(MessageVersion messageVersion) {
        this.messageVersion = messageVersion;
    }

    void setLogoImage(IssuerImage image) {
        logoImage = image;
    }

    void setProcessingState(ByteArrayPair byteArrayPair) {
        this.processingState = byteArrayPair;
    }

    void setChallengeParams(ChallengeUiHelper challengeParams) {
        this.challengeParams = challengeParams;
    }

    void setMaxTimeout(Integer maxTimeout) {
        this.maxTimeout = maxTimeout;
    }

    void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    void setSdkConfig(threeds.ChallengeParameters config) {
        this.sdkConfig = config;
    }

    void setCryptoContext(final ui.ChallengeSession cryptoContext) {
        this.cryptoContext = cryptoContext;
    }

    void setChallengeRequested(boolean challenge) {
        this.challengeRequested = challenge;
    }

    String getTransactionId() {
        return transactionId;
    }

    void setAttemptCount(final int attemptCount) {
        this.attemptCount = attemptCount;
    }

    void setIssuerLogo(IssuerImage image) {
        this.issuerLogo = image;
    }

    void setMaxRetries(Integer maxRetries) {
        this.maxRetries = maxRetries;
    }

    void setAcsUrl(String acsUrl) {
        this.acsUrl = acsUrl;
    }

    ui.ChallengeSession getCryptoContext() {
        return cryptoContext;
    }

    void setTimeoutSeconds(Integer timeoutSeconds) {
        this.timeoutSeconds = timeoutSeconds;
    }

    void setThreeDsRequestorUrl(String threeDsRequestorUrl) {
        this.threeDsRequestorUrl = threeDsRequestorUrl;
    }

    long getTimestamp() {
        return timestamp;
    }

    void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    ByteArrayPair getProcessingState() {
        return processingState;
    }

    void setSdkReference(final String sdkReference) {
        this.sdkReference = sdkReference;
    }

    int getRetryCount() {
        return retryCount;
    }

    int getAttemptCount() {
        return attemptCount;
    }
}
