package com.brirara.android;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import compression.Compressor;
import metrics.Timings;

/**
 * Drives one challenge flow: it sends challenge requests, validates and shows ACS responses, and
 * reports every outcome as a "challengesFinished" broadcast. challengeActivity is set only when
 * the presenter is built on a ChallengeActivity. While it is null, the flow runs from the starting
 * activity behind a progress dialog.
 */
class ChallengePresenter {

    /**
     * Logging tag.
     */
    private final static String TAG = "u";
    /**
     * Activity, which demonstrates information to the user.
     */
    ChallengeActivity challengeActivity;
    /**
     * Activity, which was used in the beginning.
     */
    Activity activity;
    /**
     * Encapsulation of all transaction details.
     */
    TransactionContext transaction;
    /**
     * Timeout handler.
     */
    private TimeoutHandler timeoutHandler;
    /**
     * Callback for responses on challenge requests.
     */
    private TaskLauncher.ResultCallback callback;
    /**
     * Selected UI.
     */
    private BaseChallengeFragment currentUi;
    /**
     * Responded message.
     */
    private AcsResponse message;
    /**
     * Progress dialog to demonstrate on sending requests.
     */
    ProgressDialog progressDialog;
    /**
     * User action listener.
     */
    private BaseChallengeFragment.ChallengeFragmentListener uiListener = new ChallengeActionListener(this);
    /**
     * Time when challenge has been started.
     */
    private long startTime;
    /**
     * Storage of SCA data received in message extensions.
     */
    private ScaDataStore scaDataStore;

    /**
     * Displays the next challenge UI or finishes the challenge.
     */
    private void showChallengeOrFinish(ChallengeResponse data) {
        // SCA data is stored before the completion check, so extensions carried by the final
        // response are kept as well.
        updateScaData(data);
        if (data.getChallengeCompletionIndicator() == ChallengeCompletionIndicator.NOT_COMPLETED) {
            // Images are only filled in, never replaced, so the first response that carries an
            // image wins for each slot.
            if (transaction.getLogoImage() == null || transaction.getIssuerLogo() == null) {
                applyImagesIfMissing(data);
            }

            // Any UI type other than TEXT, SINGLE_SELECT, MULTI_SELECT and OOB, including HTML,
            // falls through to the web fragment.
            currentUi = createFragment(data); // show new UI according to provided UiType
            challengeActivity.showFragment(currentUi);
        } else {
            // execute related logic according to TransactionStatus
            Intent finished = new Intent("challengesFinished");
            // Only AUTHENTICATED maps to an authenticated result. Every other status, including a
            // missing one, reports NOT_AUTHENTICATED.
            finished.putExtra("result",
                    (data.getTransStatusEnum() == TransactionStatus.AUTHENTICATED
                            ? TransactionResult.AUTHENTICATED
                            : TransactionResult.NOT_AUTHENTICATED).toString());
            // Sent through the starting activity, which stays set even when challengeActivity is
            // null.
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(activity).sendBroadcast(finished);
            if (challengeActivity != null) {
                challengeActivity.finish();
            }
        }
    }

    /**
     * Creates necessary fragment according to received values and UIType.
     *
     * @return fragment that show necessary UI
     */
    private BaseChallengeFragment createFragment(ChallengeResponse data) {
        final UIType uiType = data.getUiType();
        if (uiType == UIType.TEXT) {
            return new ChallengeFormFragment();
        } else if (uiType == UIType.SINGLE_SELECT) {
            return new RadioSelectionFragment();
        } else if (uiType == UIType.MULTI_SELECT) {
            return new MultiSelectFragment();
        } else if (uiType == UIType.OOB) {
            return new ChallengeFragment();
        } else {
            return new ChallengeWebFragment();
        }
    }

    /**
     * Updates ScaData information.
     *
     * @param data - acs response
     */
    final void updateScaData(ChallengeResponse data) {
        // Nothing is stored without an SDK reference or without extensions. An empty extensions
        // string returns here before Gson parses it.
        String id = transaction.getSdkReference();
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(data.messageExtension)) {
            return;
        }
        List<org.emvco.threeds.core.MessageExtension> extensions = SdkUtils.getGson().fromJson(
                data.messageExtension, new MessageExtensionListType(this).getType());
        // No matching SCA entry, or one whose bank is blocked, leaves the stored data unchanged.
        ScaData receivedValues = scaDataStore().findScaData(extensions);
        if (receivedValues == null || scaDataStore().isBankBlocked(receivedValues)) {
            return;
        }
        scaDataStore().saveScaData(receivedValues);

        // Device cookie usage is recorded only after the received data has been saved.
        if (receivedValues.getMethods().contains("DEVICE_COOKIE")) {
            new UsdkUsageCounter().recordDeviceCookiePersisted(challengeActivity, transaction.getTransactionId(),
                    receivedValues.getBankId(), receivedValues.getAcsReferenceNumber());
        }
    }

    /**
     * Getter of the class tag.
     *
     * @return tag
     */
    static String getTag() {
        return TAG;
    }

    /**
     * Displays animation before result processing.
     */
    private void showProgress() {
        activity.runOnUiThread(new ShowProgressRunnable(this));
    }

    /**
     * Gets an object to store ScaData.
     *
     * @return instance of the ScaDataStore class
     */
    private ScaDataStore scaDataStore() {
        // Created on first use and kept afterwards, so it stays bound to the activity and SDK
        // reference present at that moment.
        if (scaDataStore == null) {
            scaDataStore = new ScaDataStore(challengeActivity, transaction.getSdkReference());
        }

        return scaDataStore;
    }

    /**
     * Delays challenging while minimum timeout for challenging has passed.
     */
    final void waitForMinTime() {
        try {
            // Sleeps for whatever remains of MIN_DISPLAY_MILLIS since startTime. For example, if
            // the challenge started 400 ms ago and the minimum is 1000 ms, it sleeps 600 ms. Once
            // the minimum has passed, the argument is negative and Thread.sleep throws
            // IllegalArgumentException, which is swallowed, so the method returns at once. An
            // interrupt also ends the wait silently.
            Thread.sleep(getStartTime() + ChallengeActivity.MIN_DISPLAY_MILLIS - System.currentTimeMillis());
        } catch (Exception ignored) {
        }
    }

    TransactionContext getTransaction() {
        return transaction;
    }

    BaseChallengeFragment getCurrentUi() {
        return currentUi;
    }

    /**
     * Valid only while the last parsed message is a ChallengeResponse; otherwise the cast throws
     * ClassCastException.
     */
    ChallengeResponse getMessage() {
        return (ChallengeResponse) message;
    }

    BaseChallengeFragment.ChallengeFragmentListener getUiListener() {
        return uiListener;
    }

    long getStartTime() {
        return startTime;
    }

    void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /**
     * Starts challenging by sending the first challenge request.
     */
    void startChallenge() {
        Log.d(TAG, "Challenging has been started");
        // The progress dialog is posted to the UI thread before the request goes out; the result
        // callback dismisses it.
        showProgress();
        ChallengeRequest request = ChallengeRequest.create(transaction);
        TaskLauncher.sendChallengeRequest(request, callback);
    }

    /**
     * Sends challenge request with no entered data if the card issuer may submit nothing.
     *
     * @param whitelistingDataEntry Whitelisting data entry value
     */
    void submitEmpty(Boolean whitelistingDataEntry) {
        Log.d(TAG, "User submitted nothing");
        challengeActivity.postToUiThread();
        ChallengeRequest request = ChallengeRequest.create(transaction);
        // "Y" marks that the cardholder entered nothing.
        request.setChallengeNoEntry("Y");
        request.setWhitelistingDataEntry(whitelistingDataEntry);
        ScaData scaData = scaDataStore().loadScaData();

        if (scaData != null && scaData.getMethods().contains("BEHAVIORAL_METRICS")) {
            addBehavioralMetrics(scaData, request);
        }

        TaskLauncher.sendChallengeRequest(request, callback);
    }

    /**
     * Sends data, which was entered by the cardholder on provided UI.
     *
     * @param data Data to be sent
     * @param whitelistingDataEntry Whitelisting data entry value
     */
    void submitData(String data, Boolean whitelistingDataEntry) {
        Log.d(TAG, "User submitted data");
        // The transaction timestamp is the deadline. Past it, nothing is sent and the timeout path
        // finishes the flow.
        if (transaction.getTimestamp() < System.currentTimeMillis()) {
            timeoutHandler.handleTimeout();
        } else {
            challengeActivity.postToUiThread();

            ChallengeRequest request = ChallengeRequest.create(transaction);
            request.setWhitelistingDataEntry(whitelistingDataEntry);
            ScaData scaData = scaDataStore().loadScaData();
            // The field to fill depends on the UI type of the last response. OOB only flags
            // continuation and ignores data. HTML data has its own field. All other types use the
            // plain data entry.
            UIType uiType = ((ChallengeResponse) message).getUiType();
            if (uiType == UIType.OOB) {
                request.setOobContinue(true);
            } else if (uiType == UIType.HTML) {
                request.setChallengeHtmlDataEntry(data);
            } else {
                request.setDataEntry(data);
            }

            // Behavioral metrics are attached only when the stored SCA data lists that method;
            // every request path follows the same rule.
            if (scaData != null && scaData.getMethods().contains("BEHAVIORAL_METRICS")) {
                addBehavioralMetrics(scaData, request);
            }

            TaskLauncher.sendChallengeRequest(request, callback);
        }
    }

    /**
     * Continues transaction after receiving of valid CRes.
     */
    void continueChallenge() {
        Log.d(TAG, "Continue challenging");
        try {
            // onSuccess keeps the last CRes JSON in the transaction's device info. Here it is
            // parsed again as a JOSE message.
            message = AcsResponse.parse(transaction.getDeviceInfo(), "application/jose; charset=UTF-8", transaction);
            processResponse((ChallengeResponse) message);
        } catch (Exception e) {
            Log.e(TAG, "Unable to continue challenge: ", e);
            // Any failure here, including a counter mismatch from processResponse, ends the flow
            // with a runtime error and also sends a generic error message.
            Error error = Error.GENERIC_SDK_ERROR;
            sendRuntimeError(error.getCode(), error.getDescription());
            TaskLauncher.sendErrorMessage(ErrorMessage.create(transaction, error, e.getMessage()));
        }
    }

    /**
     * Restores challenge data, which was saved earlier.
     *
     * @return true, if challenge has been restored
     */
    boolean restoreChallenge() {
        Log.d(TAG, "Restore challenging");
        boolean result = false;
        // The flag returned for "checkState" decides whether the saved challenge can resume. When
        // it is false, the state is treated as lost.
        boolean providedActivityAlive = androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(challengeActivity).sendBroadcast(new Intent("checkState"));
        if (providedActivityAlive) {
            try {
                message = AcsResponse.parse(transaction.getDeviceInfo(), "application/jose; charset=UTF-8", transaction);
                // Missing images are filled in again from the saved response.
                if (transaction.getLogoImage() == null || transaction.getIssuerLogo() == null) {
                    applyImagesIfMissing((ChallengeResponse) message);
                }
                result = true;
            } catch (Exception e) {
                Log.e(TAG, "Unable to restore challenge: ", e);
                Error error = Error.GENERIC_SDK_ERROR;
                sendRuntimeError(error.getCode(), error.getDescription());
                TaskLauncher.sendErrorMessage(ErrorMessage.create(transaction, error, e.getMessage()));
            }
        } else {
            Error error = Error.TRANSIENT_SYSTEM_FAILURE;
            // Lost state is reported as a transient system failure, and the dialog receives the
            // SDK config reference.
            TaskLauncher.sendErrorMessage(ErrorMessage.create(transaction, error, challengeActivity.getString(TextResources.stateLostMessage)));
            Log.e(TAG, "Transaction state has been lost so there is not ability to continue transaction.");
            challengeActivity.showLostStateDialog(getTransaction().getSdkConfig().getAcsRefNumber());
        }
        return result;
    }

    /**
     * Cancel challenge if user wants to do it via corresponding navigation button.
     */
    void cancelChallenge() {
        Log.d(TAG, "User canceled challenging");
        ChallengeRequest request;
        try {
            challengeActivity.postToUiThread();

            // The request is built inside the try, so a failure here ends the flow instead of
            // sending. The send itself sits outside the try, so its exceptions reach the caller.
            request = ChallengeRequest.create(transaction);
            request.setChallengeCancel(ChallengeCancelEnumeration.CANCEL_BY_CARDHOLDER.getValue());
            ScaData scaData = scaDataStore().loadScaData();

            if (scaData != null && scaData.getMethods().contains("BEHAVIORAL_METRICS")) {
                addBehavioralMetrics(scaData, request);
            }
        } catch (Exception e) {
            Log.e(TAG, "Error when user cancelled challenging: ", e);
            Error error = Error.GENERIC_SDK_ERROR;
            sendRuntimeError(error.getCode(), error.getDescription());
            TaskLauncher.sendErrorMessage(ErrorMessage.create(transaction, error, e.getMessage()));
            return;
        }
        // Unlike the other paths, cancellation uses its own ChallengeResultCallback rather than
        // the shared callback.
        TaskLauncher.sendChallengeRequest(request, new ChallengeResultCallback(this));
    }

    /**
     * Repeats request if user wants to do it.
     */
    void resendChallenge() {
        Log.d(TAG, "User requested resend challenge");
        challengeActivity.postToUiThread();
        ChallengeRequest request = ChallengeRequest.create(transaction);
        // "Y" flags a resend request.
        request.setResendChallenge("Y");

        ScaData scaData = scaDataStore().loadScaData();
        if (scaData != null && scaData.getMethods().contains("BEHAVIORAL_METRICS")) {
            addBehavioralMetrics(scaData, request);
        }

        TaskLauncher.sendChallengeRequest(request, callback);
    }

    /**
     * Adds information about user interactions to the transaction data.
     *
     * @param scaData Request data.
     * @param request Values to be sent on ACS.
     */
    private void addBehavioralMetrics(ScaData scaData, ChallengeRequest request) {
        // Timings are encoded through the current challenge view, compressed, and wrapped as a
        // single message extension.
        String encodedTimingsData = Timings.collect();

        String jsonOriginalData = challengeActivity.getChallengeView().encode(encodedTimingsData);
        Log.d(TAG, "Timings data before compression: " + jsonOriginalData);

        String compressedData = Compressor.compress(jsonOriginalData);
        Log.d(TAG, "Timings data after compression: " + compressedData);

        ExtensionElement extensionElement = SdkUtils.createBehavioralBioExtension(compressedData);

        new UsdkUsageCounter().recordBehavioralMetrics(challengeActivity, transaction.getTransactionId(),
                scaData.getBankId(), scaData.getAcsReferenceNumber(),
                challengeActivity.getResources().getResourceEntryName(R.id.metricsView));

        // This replaces any extensions already on the request, so the metrics extension is the
        // only one sent.
        request.messageExtensions = new ArrayList<>();
        request.messageExtensions.add(extensionElement);
    }

    /**
     * Processes response and prepares for conversion.
     *
     * @throws CounterMismatchException if transaction counter from a host is invalid
     */
    private void processResponse(ChallengeResponse challenge) throws CounterMismatchException {
        // The deadline is checked before the counter, so a late response never advances the
        // attempt count.
        if (transaction.getTimestamp() < System.currentTimeMillis()) {
            timeoutHandler.handleTimeout();
        } else {
            checkTransactionCounter(challenge);
            showChallengeOrFinish(challenge);
        }
    }

    /**
     * Handles a response of an unsupported type.
     *
     * @param invalidMessage Some unsupported response.
     */
    private void processUnsupported(ErrorResponse invalidMessage) {
        sendProtocolError(invalidMessage.errorCode, invalidMessage.errorComponentEnum != null ? invalidMessage.errorComponentEnum : ErrorComponent.ACS,
                invalidMessage.errorDescription, invalidMessage.errorDetail, invalidMessage.errorMessageTypeEnum);
    }

    /**
     * Inform caller about protocol error.
     *
     * @param code        Error code, which is predefined in the specification
     * @param component   Component, which is responsible for the problem
     * @param description Error description according to the specification
     * @param details     Additional details about error
     * @param type        Type of error message
     */
    private void sendProtocolError(String code, ErrorComponent component, String description, String details, MessageType type) {
        // Unlike a runtime error, a protocol error carries the component and details. The message
        // type is added only when it is known.
        Intent finished = new Intent("challengesFinished");
        finished.putExtra("result", TransactionResult.PROTOCOL_ERROR.toString());
        finished.putExtra("error_code", code);
        finished.putExtra("error_component", component.getHumanReadableValue());
        finished.putExtra("msg", description);
        finished.putExtra("detail", details);
        if (type != null) {
            finished.putExtra("error_message_type", type.getValue());
        }
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(activity).sendBroadcast(finished);
        if (challengeActivity != null) {
            challengeActivity.finish();
        }
    }

    /**
     * Reports a runtime error and provides necessary details.
     *
     * @param code        Error code, which is predefined in the specification
     * @param description Error description according to the specification
     */
    private void reportError(String code, String description) {
        sendRuntimeError(code, description);
    }

    /**
     * Checks transaction counter and updates its value.
     *
     * @throws CounterMismatchException if acsCounter from ACS differs than value on the SDK side
     */
    private void checkTransactionCounter(ChallengeResponse challenge) throws CounterMismatchException {
        // Each accepted response must echo the current attempt count. For example, with a count of
        // 2, only acsCounterAtoS 2 is accepted, and the count then becomes 3. Any other value
        // throws, and nothing is shown.
        if (transaction.getAttemptCount() == challenge.getAcsCounterAtoSValue()) {
            transaction.setAttemptCount(transaction.getAttemptCount() + 1);
        } else {
            throw new CounterMismatchException();
        }
    }

    /**
     * Informs caller about some internal problem.
     *
     * @param code        Error code, which is predefined in the specification
     * @param description Error description according to the specification
     */
    final void sendRuntimeError(String code, String description) {
        // Carries only the result, code and message, with no component or details.
        Intent finished = new Intent("challengesFinished");
        finished.putExtra("result", TransactionResult.RUNTIME_ERROR.toString());
        finished.putExtra("error_code", code);
        finished.putExtra("msg", description);
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(activity).sendBroadcast(finished);

        if (challengeActivity != null) {
            challengeActivity.finish();
        }
    }

    /**
     * Fills missing images of the transaction from the latest ACS response.
     *
     * @param response Latest ACS response.
     */
    private void applyImagesIfMissing(ChallengeResponse response) {
        // Issuer image data fills the logo image slot, and PS image data fills the issuer logo
        // slot. Each is set only when the slot is empty and the response provides a value.
        if (transaction.getLogoImage() == null && response.getIssuerImageData() != null) {
            transaction.setLogoImage(response.getIssuerImageData());
        }

        if (transaction.getIssuerLogo() == null && response.getPsImageData() != null) {
            transaction.setIssuerLogo(response.getPsImageData());
        }
    }

    /**
     * Handler, which controls and handles timeout value.
     */
    class TimeoutHandler {

        /**
         * Notifies the caller process about the operation is finished.
         *
         * @param finishStatus - TIMEOUT, if timeout occurred; RUNTIME_ERROR, if timeout error occurred
         */
        private void sendFinished(TransactionResult finishStatus) {
            // Only RUNTIME_ERROR adds a message and error code; TIMEOUT carries the result alone.
            Intent finished = new Intent("challengesFinished");
            finished.putExtra("result", finishStatus.toString());
            if (finishStatus == TransactionResult.RUNTIME_ERROR) {
                finished.putExtra("msg", "Timeout occurred!");
                finished.putExtra("error_code", Error.SYSTEM_CONNECTION_FAILURE.getCode());
            }
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(activity).sendBroadcast(finished);
            if (challengeActivity != null) {
                challengeActivity.finish();
            }
        }

        /**
         * Notifies provider of SDK about timeout error.
         *
         * @param description Error description according to the specification.
         */
        private void sendTimeoutError(String description) {
            TaskLauncher.sendErrorMessage(ErrorMessage.create(transaction, Error.TRANSACTION_TIMED_OUT, description));
        }

        /**
         * Dismisses progress dialog.
         */
        private void dismissProgress() {
            // Ensure progress dialog is closed.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }

        /**
         * Handles normal timeout process.
         */
        public void handleTimeout() {
            // Order: dismiss the dialog, broadcast the result, then send the error message.
            dismissProgress();
            sendFinished(TransactionResult.TIMEOUT);
            sendTimeoutError(Error.TRANSACTION_TIMED_OUT.getDescription());
        }

        /**
         * Handles situation, when timeout not related to the transaction has been appeared.
         */
        public void handleRuntimeTimeout() {
            dismissProgress();
            sendFinished(TransactionResult.RUNTIME_ERROR);
            sendTimeoutError("Timeout occurred!");
        }
    }

    /**
     * Basic callback to control error situations only.
     */
    abstract class ErrorCallback implements TaskLauncher.ResultCallback {

        @Override
        public void onError(Exception e) {
            // Any callback error is treated as a runtime timeout, not as the transaction deadline.
            timeoutHandler.handleRuntimeTimeout();
        }
    }

    /**
     * Callback to parse and convert received value or return error to ACS.
     */
    class ResultCallback extends ErrorCallback {
        final ChallengePresenter manager = ChallengePresenter.this;


        /**
         * Waits until the app returns to the foreground, unless the challenge has timed out.
         */
        final void waitForForeground() {
            // Past the deadline, the flow ends as a timeout instead of polling.
            if (transaction.getTimestamp() < System.currentTimeMillis()) {
                Log.d(TAG, "Challenge timed out");
                timeoutHandler.handleTimeout();
            } else {
                Log.d(TAG, "Waiting while app will be returned to foreground");
                Handler handler = new Handler(Looper.getMainLooper());
                // Checks again after one second on the main thread through NetworkCheckTask, which
                // receives this callback.
                handler.postDelayed(new NetworkCheckTask(this), 1000);
            }
        }

        /**
         * Checks that received message can be handled with activity interface according to the specification.
         *
         * @param message         Last received message from ACS.
         * @param messageType     Prepared type of message.
         * @return true if it may be handled by activity interface.
         */
        private boolean isAcceptable(AcsResponse message, MessageType messageType) {
            // An error message is never answered with another error message. For 2.2.0, a
            // completed CRes whose status is invalid for a final CRes is not answered either. The
            // protocol error broadcast happens regardless.
            boolean result = true;
            if (messageType != MessageType.ERROR) {
                if (transaction.getMessageVersion() == MessageVersion.V2_2_0 && messageType == MessageType.C_RES) {
                    ChallengeResponse challenge = (ChallengeResponse) message;
                    if (challenge.getChallengeCompletionIndicator() == ChallengeCompletionIndicator.COMPLETED &&
                            TransactionStatus.isInvalidStatusForFinalCRes(challenge.getTransStatusEnum())) {
                        result = false;
                    }
                }
            } else {
                result = false;
            }
            return result;
        }

        /**
         * Starts the challenge activity.
         */
        final void startChallengeActivity() {
            Log.d(TAG, "Starting challenge activity");
            Intent challengeIntent = new Intent(activity, ChallengeActivityHolder.activityClass);
            challengeIntent.putExtra("transactionContext", transaction);
            activity.startActivity(challengeIntent);
        }

        @Override
        public void onSuccess(String json, String contentType) {
            MessageType type = null;
            try {
                // Stored in the field before validation, so the catch blocks can read parsedType.
                message = AcsResponse.parse(json, contentType, transaction);
                type = message.getParsedType();
                ValidationResult validationResult = message.validate(activity, transaction);
                // Without a challenge activity, the dialog from the first request is dismissed.
                // With one, the minimum display time is honoured before the next UI.
                if (challengeActivity == null) {
                    progressDialog.dismiss();
                } else {
                    challengeActivity.scheduleDelayedAction();
                    waitForMinTime();
                }
                if (validationResult.isValid()) {
                    if (type == MessageType.C_RES) {
                        // The CRes JSON is kept so that continueChallenge and restoreChallenge can
                        // parse it again.
                        transaction.setDeviceInfo(json);
                        if (challengeActivity == null) {
                            // The first CRes only starts the challenge activity; that activity's
                            // own presenter continues from the saved JSON.
                            startChallengeActivity();
                            // Wait until the app returns to the foreground.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !SdkUtils.isSdkDebuggable(activity.getApplicationContext())) {
                                waitForForeground();
                            }
                        } else {
                            processResponse((ChallengeResponse) message);
                        }
                    } else {
                        processUnsupported((ErrorResponse) message);
                    }
                } else {
                    Error error = validationResult.getError();
                    // Messages are joined with ", ". For example, ["a", "b"] becomes "a, b".
                    String messages = joinStrings(validationResult.getErrors());
                    sendProtocolError(error.getCode(), ErrorComponent.THREE_DS_SDK, error.getDescription(), messages, message.parsedType);
                    // The protocol error is always broadcast, but an error message is sent only
                    // when isAcceptable allows it.
                    if (isAcceptable(message, type)) {
                        ErrorMessage errorMessage = ErrorMessage.create(transaction, error, messages);
                        if (type != null) {
                            errorMessage.setMessageType(type.getValue());
                        }
                        TaskLauncher.sendErrorMessage(errorMessage);
                    }
                }
            } catch (DecryptionException | CounterMismatchException e) {
                // A counter mismatch is reported the same way as a decryption failure.
                Error error = Error.DATA_DECRYPTION_FAILURE;
                sendProtocolError(error.getCode(), ErrorComponent.THREE_DS_SDK, error.getDescription(), e.getMessage(), message != null ? message.parsedType : type);
                TaskLauncher.sendErrorMessage(ErrorMessage.create(transaction, error, e.getMessage()));
            } catch (MessageNotRecognisedException ignored) {
                Error error = Error.MESSAGE_NOT_RECOGNISED;
                sendRuntimeError(error.getCode(), error.getDescription());
                TaskLauncher.sendErrorMessage(ErrorMessage.create(transaction, error, activity.getString(TextResources.notRecognisedMessage)));
            } catch (Exception e) {
                Error error = Error.GENERIC_SDK_ERROR;
                reportError(error.getCode(), error.getDescription());
                TaskLauncher.sendErrorMessage(ErrorMessage.create(transaction, error, e.getMessage()));
            } finally {
                // Cleanup runs on every path. Its own failures are only logged, so the result
                // already sent stands.
                try {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    if (challengeActivity != null) {
                        challengeActivity.scheduleDelayedAction();
                    }
                } catch (Exception e) {
                    Log.d(TAG, "Error during dismissing challenge progress", e);
                }
            }
        }

        @Override
        public void onFailure(Exception e) {
            if (challengeActivity == null) {
                progressDialog.dismiss();
            } else {
                challengeActivity.scheduleDelayedAction();
                waitForMinTime();
            }
            Error error;
            // Only an IOException counts as a connection failure; anything else is a generic SDK
            // error.
            if (e instanceof IOException) {
                error = Error.SYSTEM_CONNECTION_FAILURE;
            } else {
                error = Error.GENERIC_SDK_ERROR;
            }
            reportError(error.getCode(), error.getDescription());
            TaskLauncher.sendErrorMessage(ErrorMessage.create(transaction, error, e.getMessage()));
        }
    }

    /**
     * Joins array elements.
     *
     * @param list Collection of error messages.
     * @return Joined string.
     */
    private String joinStrings(Collection<String> list) {
        // An empty collection yields "", and one element is returned without a separator.
        StringBuilder sb = new StringBuilder();
        Iterator<String> iter = list.iterator();
        while (iter.hasNext()) {
            sb.append(iter.next());
            if (iter.hasNext()) {
                sb.append(", ");
            }
        }
        return sb.toString();
    }

    /**
     * ChallengePresenter constructor.
     *
     * @param activity    Startup activity.
     * @param transaction Transaction context.
     */
    ChallengePresenter(Activity activity, TransactionContext transaction) {
        this.activity = activity;
        this.transaction = transaction;
        callback = new ResultCallback();
        timeoutHandler = new TimeoutHandler();
        // Only when built on ChallengeActivity does the presenter get challengeActivity and a UI
        // helper; otherwise both stay unset.
        if (activity instanceof ChallengeActivity) {
            challengeActivity = (ChallengeActivity) activity;
            transaction.setChallengeParams(new ChallengeUiHelper(challengeActivity, transaction.getCryptoContext()));
        }
    }
}
