/*
 * Holds one authentication transaction. The constructor draws a random transaction ID, creates an
 * ephemeral key pair through JweEncrypter and builds the device-info payload from the service's
 * session store. getAuthenticationRequestParameters encrypts that payload for the directory server
 * and returns it with the first half of the key pair. startChallenge verifies the ACS signed
 * content against the directory server's CA certificate, checks that the SDK key the ACS echoes
 * equals this session's key, registers a broadcast receiver and hands a TransactionContext to
 * ChallengePresenter. close nulls every field, including messageVersion and transactionId, so both
 * entry points then throw "Transaction has been closed". Unless usageCounterDisabled is set, each
 * step is also recorded with UsdkUsageCounter.
 */
package com.brirara.android;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

public final class AuthRequestSession implements threeds.Transaction {
    private static final String TAG = AuthRequestSession.class.getSimpleName();
    private Context context;
    /**
     * Package-visible and nulled by close. A null value, like 2.2.0, makes the closed-transaction
     * guard depend only on transactionId.
     */
    MessageVersion messageVersion;
    /**
     * A random UUID per session. It keys every usage record, and under 2.2.0 the requestor app URL
     * must contain it.
     */
    String transactionId;
    private String sdkTransactionId;
    private boolean usageCounterDisabled;
    private AcsSignedContent signedContent;
    /**
     * The ephemeral key pair. getFirst holds JSON text that is sent as the SDK public key and
     * compared with the ACS echo. getSecond is passed to JweEncrypter.encrypt along with the
     * directory server's key.
     */
    private ByteArrayPair deviceInfo;
    private threeds.DirectoryServer transactionParams;
    private UsdkThreeDS2ServiceImpl service;
    private ScaDataStore scaData;
    private DeviceInfoPayload scaDeviceInfo;

    /**
     * Throws InvalidInputException at the first failing check, in this order: a null activity,
     * parameters or receiver; for 2.2.0, a requestor app URL that does not contain transactionId;
     * an empty server transaction ID, ACS reference number, signed content or ACS transaction ID;
     * and last, the timeout.
     */
    private void validateChallengeArgs(Activity activity, threeds.ChallengeParameters challengeParameters, threeds.ChallengeStatusReceiver challengeStatusReceiver, int timeout) {
        if (activity == null) {
            throw new exceptions.InvalidInputException("'currentActivity' parameter can not be null", null);
        }
        if (challengeParameters == null) {
            throw new exceptions.InvalidInputException("'challengeParameters' parameter can not be null", null);
        }
        if (challengeStatusReceiver == null) {
            throw new exceptions.InvalidInputException("'challengeStatusReceiver' parameter can not be null", null);
        }
        // An empty requestor app URL skips this check even under 2.2.0. A URL that ends with the
        // session UUID passes the contains test.
        if (MessageVersion.V2_2_0 == messageVersion && !TextUtils.isEmpty(challengeParameters.getThreeDsRequestorAppUrl())) {
            try {
                Uri.parse(challengeParameters.getThreeDsRequestorAppUrl());
            } catch (Exception ex) {
                throw new exceptions.InvalidInputException("'threeDSRequestorAppURL' challenge parameter is in invalid format", ex);
            }
            if (!challengeParameters.getThreeDsRequestorAppUrl().contains(transactionId)) {
                throw new exceptions.InvalidInputException("'threeDSRequestorAppURL' challenge parameter is in invalid format", null);
            }
        }
        if (TextUtils.isEmpty(challengeParameters.getThreeDsServerTransactionId())) {
            throw new exceptions.InvalidInputException("'threeDSServerTransactionID' challenge parameter can not be null", null);
        }
        if (TextUtils.isEmpty(challengeParameters.getAcsRefNumber())) {
            throw new exceptions.InvalidInputException("'acsRefNumber' challenge parameter can not be null", null);
        }
        if (TextUtils.isEmpty(challengeParameters.getAcsSignedContent())) {
            throw new exceptions.InvalidInputException("'acsSignedContent' challenge parameter can not be null", null);
        }
        if (TextUtils.isEmpty(challengeParameters.getAcsTransactionId())) {
            throw new exceptions.InvalidInputException("'acsTransactionID' challenge parameter can not be null", null);
        }
        // The value is in minutes, because launchChallenge converts it with TimeUnit.MINUTES, so 4
        // is rejected and 5 is the lowest value accepted.
        if (timeout < 5) { // timeout interval
            throw new exceptions.InvalidInputException("Timeout interval of less than 5 minutes", null);
        }
    }

    /**
     * Parses both strings with Gson into the types given by the two type tokens and compares the
     * results with equals. Malformed JSON throws, and launchChallenge turns that into
     * InvalidInputException.
     */
    private boolean keysMatch(String first, String second) {
        Gson gson = SdkUtils.getGson();
        return gson.fromJson(first, new StringMapTypeToken(this).getType()).equals(gson.fromJson(second, new HeaderMapTypeToken(this).getType()));
    }

    private boolean isDebuggable() {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0;
    }

    /**
     * Any failure in key generation is rethrown as SDKRuntimeException with the
     * DEVICE_INFORMATION_ENCRYPTION_FAILURE code. The constructor then fails, so no session is
     * created without keys.
     */
    private ByteArrayPair createDeviceInfo() {
        try {
            return new JweEncrypter().generateEphemeralKeys();
        } catch (Exception e) {
            throw new exceptions.SDKRuntimeException(
                    Error.DEVICE_INFORMATION_ENCRYPTION_FAILURE.getDescription(),
                    Error.DEVICE_INFORMATION_ENCRYPTION_FAILURE.getCode(),
                    e
            );
        }
    }

    /**
     * Order matters here: context must be set before the usage record is written, and
     * createDeviceInfo runs before the payload is built from the service's session store.
     */
    AuthRequestSession(threeds.DirectoryServer transactionParams, UsdkThreeDS2ServiceImpl service, String messageVersion, boolean usageCounterDisabled) {
        this.context = service.getContext();
        this.usageCounterDisabled = usageCounterDisabled;
        this.transactionId = UUID.randomUUID().toString();
        this.transactionParams = transactionParams;
        this.service = service;
        deviceInfo = createDeviceInfo();
        this.messageVersion = (MessageVersion) ProtocolStatusUtils.findEnumByValue(MessageVersion.class, messageVersion);
        scaDeviceInfo = new DeviceInfoPayload.DeviceInfoPayloadBuilder(service.getSessionStore())
                .build();

        // The usage record receives the raw messageVersion string passed in, not the enum looked
        // up above.
        if (!usageCounterDisabled) {
            new UsdkUsageCounter().recordCreateTransaction(this.context, transactionParams.getRid(), messageVersion, transactionId);
        }
    }

    String getSdkTransactionId() {
        return sdkTransactionId;
    }

    @Override
    public void startChallenge(Activity activity, threeds.ChallengeParameters challengeParameters, threeds.ChallengeStatusReceiver challengeStatusReceiver, int timeout) {
        launchChallenge(activity, challengeParameters, challengeStatusReceiver, timeout,
                SdkUtils.resolveColorPrimary(activity),
                SdkUtils.resolveActionBarTitleColor(activity),
                SdkUtils.resolveStatusBarColor(activity)
        );
    }

    /**
     * The last three parameters are stored unchanged on the TransactionContext. startChallenge
     * fills these slots with the primary, action-bar title and status-bar colours resolved from
     * the activity.
     */
    void launchChallenge(Activity activity, threeds.ChallengeParameters challengeParameters, threeds.ChallengeStatusReceiver challengeStatusReceiver, int timeout, Integer maxTimeout, Integer maxRetries, Integer timeoutSeconds) {
        if ((messageVersion == null || messageVersion == MessageVersion.V2_2_0) && transactionId == null) {
            throw new exceptions.SDKRuntimeException("Transaction has been closed", Error.GENERIC_SDK_ERROR.getCode(), null);
        }

        validateChallengeArgs(activity, challengeParameters, challengeStatusReceiver, timeout);
        // An absolute deadline in epoch milliseconds. For example, a timeout of 5 adds 300000 ms
        // to the current time.
        long millis = System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(timeout);

        // Any exception from signature verification, parsing, validation or the key comparison is
        // logged and rethrown as InvalidInputException carrying only its message. Callers
        // therefore see a single exception type.
        try {
            service.getConfigParameters()
                    .getParameter("com.brirara.demo.demo_group", "acs_signed_content_verifying_key");

            signedContent = AcsSignedContent.verifyAndBuild(
                    activity,
                    new JweEncrypter().verifySignature(challengeParameters.getAcsSignedContent(), transactionParams.getCaCertificate().getBytes())
            );

            // The ACS must echo the same public key this session sends in
            // getAuthenticationRequestParameters, and a mismatch stops the challenge before
            // anything is recorded or shown.
            if (!keysMatch(signedContent.getSdkEphemPubKey(), new String(deviceInfo.getFirst()))) {
                Log.d(TAG, "Incorrect SdkEphemPubKey received: " + signedContent.getSdkEphemPubKey());
                Log.d(TAG, "Incorrect Public Key received: " + new String(deviceInfo.getFirst()));
                throw new exceptions.InvalidInputException(activity.getString(TextResources.invalidParameterMessage, "sdkEphemPubKey"));
            }
        } catch (Exception ex) {
            Log.e(TAG, "AcsSignedContent#verifyAndBuild failed", ex);
            throw new exceptions.InvalidInputException(ex.getMessage());
        }

        if (!usageCounterDisabled) {
            new UsdkUsageCounter()
                    .recordDoChallenge(
                            context,
                            transactionId,
                            challengeParameters.getAcsRefNumber(),
                            challengeParameters.getAcsTransactionId(),
                            challengeParameters.getThreeDsServerTransactionId(),
                            signedContent.getAcsUrl()
                    );
        }

        // One receiver instance is registered for both the challengesFinished and checkState local
        // broadcasts. It is given this session and the caller's ChallengeStatusReceiver.
        TransactionResultReceiver resultReceiver = new TransactionResultReceiver(this, challengeStatusReceiver);
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(activity).registerReceiver(
                resultReceiver,
                new IntentFilter("challengesFinished")
        );
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(activity).registerReceiver(
                resultReceiver,
                new IntentFilter("checkState")
        );

        // Gathers what the challenge UI is handed: the parameters, the deadline, the key pair,
        // values taken from the signed content, the UI config and the three trailing arguments.
        TransactionContext transactionContext = new TransactionContext();
        transactionContext.setSdkConfig(challengeParameters);
        transactionContext.setTransactionId(transactionId);
        transactionContext.setCryptoContext(service.getUiConfig());
        transactionContext.setTimestamp(millis);
        transactionContext.setProcessingState(this.deviceInfo);
        transactionContext.setAcsUrl(signedContent.getAcsEphemPubKey());
        transactionContext.setThreeDsRequestorUrl(signedContent.getAcsUrl());
        transactionContext.setMessageVersion(messageVersion);
        transactionContext.setSdkReference(getSdkTransactionId());
        transactionContext.setMaxTimeout(maxTimeout);
        transactionContext.setMaxRetries(maxRetries);
        transactionContext.setTimeoutSeconds(timeoutSeconds);

        String screenProtection = service
                .getConfigParameters()
                .getParameter("com.brirara.demo.demo_group", "screen_protection_key");

        // A missing screen_protection_key value counts as true, and so does the string "true" in
        // any letter case. Any other value leaves the result to isDebuggable.
        transactionContext.setChallengeRequested(
                isDebuggable()
                        || screenProtection == null
                        || Boolean.parseBoolean(screenProtection)
        );

        new ChallengePresenter(activity, transactionContext).startChallenge();
    }

    /**
     * Builds the device data in three stages. First, optional SCA entries are merged into
     * scaDeviceInfo. Second, the payload is serialised with toString. Third, it is JWE-encrypted
     * with the directory server's RID, key ID and JWK plus the second half of the key pair. The
     * result carries the transaction ID, the encrypted data, the public key JSON, the service's
     * session ID and the version string.
     */
    @Override
    public threeds.AuthenticationRequestParameters getAuthenticationRequestParameters() {
        if ((messageVersion == null || messageVersion == MessageVersion.V2_2_0) && transactionId == null) {
            throw new exceptions.SDKRuntimeException("Transaction has been closed", Error.GENERIC_SDK_ERROR.getCode(), null);
        }

        // SCA entries are added only when stored data exists. Whichever of the three listed
        // methods matches first creates the ScaDeviceInfo, and later matches share it. It is
        // attached only if at least one method matched.
        if (scaData != null) {
            ScaData data = scaData.loadScaData();

            if (data != null) {
                ScaDeviceInfo deviceInfo = null;

                if (data.getMethods().contains("DEVICE_COOKIE")) {
                    deviceInfo = new ScaDeviceInfo();
                    deviceInfo.setDeviceCookie(data.getDeviceCookie());
                    // A usage record is written only for the device cookie, not for the prompt or
                    // biometric entries.
                    if (!usageCounterDisabled) {
                        new UsdkUsageCounter().recordDeviceCookieSent(context, transactionId, data.getBankId(), data.getAcsReferenceNumber());
                    }

                }

                if (data.getMethods().contains("USDK_PROMPT_TEXT")) {
                    if (deviceInfo == null) {
                        deviceInfo = new ScaDeviceInfo();
                    }

                    deviceInfo.setUsdkPrompt(scaData.getSessionId(), scaData.getLanguage());
                }
                if (data.getMethods().contains("USDK_PROMPT_LOCAL_BIO_AUTH")) {
                    if (deviceInfo == null) {
                        deviceInfo = new ScaDeviceInfo();
                    }

                    deviceInfo.setLocalBioAuth(scaData.getBioAuth());
                }

                if (deviceInfo != null) {
                    scaDeviceInfo.setDeviceInfo(deviceInfo);
                }
            }
        }

        final String rawDeviceData;

        // A serialisation failure is reported with a localized message and the generic error code,
        // and the original exception is not attached.
        try {
            rawDeviceData = scaDeviceInfo.toString();
        } catch (Exception ex) {
            throw new exceptions.SDKRuntimeException(
                    service.getContext().getString(TextResources.deviceDataErrorMessage),
                    Error.GENERIC_SDK_ERROR.getCode(),
                    null
            );
        }

        if (!usageCounterDisabled) {
            new UsdkUsageCounter().recordGetAuthenticationRequestParameters(context, transactionId);
        }

        try {
            return new threeds.AuthenticationRequestParameters(
                    transactionId,
                    new JweEncrypter().encrypt(
                            rawDeviceData,
                            transactionParams.getRid(),
                            transactionParams.getKeyId(),
                            transactionParams.getJwk().getBytes(),
                            deviceInfo.getSecond()),
                    new String(deviceInfo.getFirst()),
                    service.getSessionId(),
                    "SDK_REFERENCE_NUMBER_PLACEHOLDER",
                    messageVersion.getValue()
            );
        } catch (Exception ex) {
            // Any exception inside the try, not only an encryption error, ends up here. It is
            // reported with the encryption-failure code and no cause.
            Log.e(TAG, "Failed to encrypt device info!", ex);

            throw new exceptions.SDKRuntimeException(
                    service.getContext().getString(TextResources.deviceDataEncryptionErrorMessage),
                    Error.DEVICE_INFORMATION_ENCRYPTION_FAILURE.getCode(),
                    null
            );
        }
    }

    /**
     * The close is recorded first, because the record needs context and transactionId. After that,
     * every reference field is cleared, and the cleared transactionId is what the
     * closed-transaction guards test.
     */
    public void close() {
        if (!usageCounterDisabled) {
            new UsdkUsageCounter().recordClose(context, transactionId);
        }

        this.context = null;
        this.transactionId = null;
        this.sdkTransactionId = null;
        this.transactionParams = null;
        this.service = null;
        this.deviceInfo = null;
        this.signedContent = null;
        this.messageVersion = null;
        this.scaDeviceInfo = null;
        this.scaData = null;
    }
}
