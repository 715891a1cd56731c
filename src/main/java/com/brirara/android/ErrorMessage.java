/*
 * Protocol error message serialized to JSON with Gson. create fills the header fields inherited
 * from BaseMessage from the transaction context and fills the error fields from the error code.
 * toJson writes every non-transient field under its SerializedName key.
 */
package com.brirara.android;

import com.google.gson.annotations.SerializedName;

final class ErrorMessage extends BaseMessage {

    @SerializedName("errorMessageType")
    String errorMessageType;

    @SerializedName("errorDescription")
    String errorDescription;

    @SerializedName("errorDetail")
    String errorDetail;

    @SerializedName("errorCode")
    String errorCode;

    @SerializedName("errorComponent")
    String errorComponent = ErrorComponent.THREE_DS_SDK.getValue();

    /**
     * transient keeps the requestor URL out of the JSON while it still travels with the message
     * object.
     */
    transient String transactionData;

    String toJson() {
        return SdkUtils.getGson().toJson(this);
    }

    void setMessageType(String errorMessageType) {
        this.errorMessageType = errorMessageType;
    }

    /**
     * Private so instances come only from create; the constructor fixes messageType to the error
     * type.
     */
    private ErrorMessage() {
        this.messageType = MessageType.ERROR.getValue();
    }

    static ErrorMessage create(TransactionContext context, Error code, String errorDetail) {
        ErrorMessage msg = new ErrorMessage();
        msg.messageVersion = context.getMessageVersion().getValue();
        msg.acsTransId = context.getSdkConfig().getAcsTransactionId();
        msg.threeDsServerTransId = context.getSdkConfig().getThreeDsServerTransactionId();
        msg.sdkTransId = context.getTransactionId();
        msg.errorCode = code.getCode();
        msg.errorDescription = code.getDescription();
        msg.errorDetail = errorDetail;
        msg.transactionData = context.getThreeDsRequestorUrl();
        return msg;
    }
}
