/*
 * Builds and encrypts the challenge request message. create copies the ids, the message version
 * and the retry counter from a TransactionContext and its SDK config. Callers then set the entry
 * fields, and encrypt serializes the object with Gson and encrypts it with JweEncrypter. Transient
 * fields stay out of the JSON but keep the context that encrypt needs. Each successful encrypt
 * raises the context's retry count, which the next create formats as sdkCounterStoA.
 */
package com.brirara.android;

import android.text.TextUtils;
import android.util.Log;

import java.text.ParseException;
import java.util.List;

/**
 * Challenge Request (CReq) Message
 */
final class ChallengeRequest extends BaseMessage {

    private static final String TAG = "a0";

    // --------------------------
    // Required fields
    // --------------------------

    @com.google.gson.annotations.SerializedName("messageExtension")
    List<ExtensionElement> messageExtensions;
    @com.google.gson.annotations.SerializedName("sdkCounterStoA")
    String sdkCounterStoA;

    // --------------------------
    // Conditional fields
    // --------------------------
    @com.google.gson.annotations.SerializedName("whitelistingDataEntry")
    String whitelistingDataEntry;
    @com.google.gson.annotations.SerializedName("threeDSRequestorAppURL")
    String threeDsRequestorAppUrl;
    /**
     * Text provided by the Cardholder in text boxes provided in the HTML UI. For OOB and HTML other,
     * the Data Entry field is populated.
     */
    @com.google.gson.annotations.SerializedName("challengeDataEntry")
    String challengeDataEntry;
    @com.google.gson.annotations.SerializedName("challengeHTMLDataEntry")
    String challengeHtmlDataEntry;
    @com.google.gson.annotations.SerializedName("challengeCancel")
    String challengeCancel;
    /**
     * If "Y" = Resend selection: Code was resent
     */
    @com.google.gson.annotations.SerializedName("resendChallenge")
    String resendChallenge;
    /**
     * If "Y" = Cardholder selection: No Selected
     */
    @com.google.gson.annotations.SerializedName("challengeNoEntry")
    String challengeNoEntry;
    @com.google.gson.annotations.SerializedName("oobContinue")
    Boolean oobContinue;
    // --------------------------


    transient String sdkAppId;
    /**
     * Transient, so Gson skips it; encrypt reads the ACS URL and the processing state from it, so
     * it must be set, as create does.
     */
    transient TransactionContext transactionContext;



    /**
     * Private, so instances come only from create; the message type is fixed here for every
     * instance.
     */
    private ChallengeRequest() {
        this.messageType = MessageType.C_REQ.getValue();

    }

    String toJson() {
        return SdkUtils.getGson().toJson(this);
    }

    void setOobContinue(Boolean oobContinue) {
        this.oobContinue = oobContinue;
    }

    void setDataEntry(String dataEntry) {
        this.challengeDataEntry = dataEntry;
    }

    String encrypt()  throws com.nimbusds.jose.JOSEException, ParseException{
        final String TAG = ChallengeRequest.TAG;

        Log.d(TAG, "Encryption CReq was started");
        // The inputs are the JSON bytes, the ACS URL bytes, the second part of the processing
        // state and acsTransId; the returned string is what gets sent.
        String result = new JweEncrypter().encryptEcdh(
                this.toJson().getBytes(),
                transactionContext.getAcsUrl().getBytes(),
                transactionContext.getProcessingState().getSecond(),
                this.acsTransId,
                "3DS_LOA_SDK_MSIG_020200_00462"
        );

        Log.d(TAG, "CReq was successfully encrypted. Result: " + result);
        // The counter rises only after encryption succeeds; if encryptEcdh throws, the count is
        // unchanged.
        transactionContext.setRetryCount(transactionContext.getRetryCount() + 1);

        return result;
    }

    static ChallengeRequest create(TransactionContext transactionContext) {
        threeds.ChallengeParameters sdkConfig = transactionContext.getSdkConfig();

        ChallengeRequest obj = new ChallengeRequest();
        obj.transactionContext = transactionContext;
        obj.threeDsServerTransId = sdkConfig.getThreeDsServerTransactionId();
        obj.messageVersion = transactionContext.getMessageVersion().getValue();
        obj.sdkAppId = transactionContext.getThreeDsRequestorUrl();
        obj.sdkTransId = transactionContext.getTransactionId();
        // Zero-padded to three digits: a retry count of 0 gives "000" and 7 gives "007", while
        // 1000 would give four digits.
        obj.sdkCounterStoA = String.format("%03d", transactionContext.getRetryCount());
        obj.acsTransId = sdkConfig.getAcsTransactionId();

        // The requestor app URL is copied only for message version 2.2.0 and only when it is
        // non-empty; otherwise the field stays null.
        if (MessageVersion.V2_2_0 == transactionContext.getMessageVersion() &&
                !TextUtils.isEmpty(sdkConfig.getThreeDsRequestorAppUrl())) {
            obj.threeDsRequestorAppUrl = sdkConfig.getThreeDsRequestorAppUrl();
        }

        return obj;
    }

    void setWhitelistingDataEntry(Boolean whitelistingDataEntry) {
        // Null leaves the field untouched; true becomes "Y" and false becomes "N".
        if (whitelistingDataEntry != null) {
            this.whitelistingDataEntry = whitelistingDataEntry ? "Y" : "N";
        }
    }

    void setChallengeHtmlDataEntry(String challengeHtmlDataEntry) {
        this.challengeHtmlDataEntry = challengeHtmlDataEntry;
    }

    void setChallengeCancel(String challengeCancel) {
        this.challengeCancel = challengeCancel;
    }

    void setResendChallenge(String resendChallenge) {
        this.resendChallenge = resendChallenge;
    }

    void setChallengeNoEntry(String challengeNoEntry) {
        this.challengeNoEntry = challengeNoEntry;
    }
}
