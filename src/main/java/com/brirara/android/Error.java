/*
 * Pairs each error constant with a protocol code and a readable description, both fixed per
 * constant and returned unchanged by the getters.
 */
package com.brirara.android;

/** The SDK's error codes: the 3-D Secure protocol's (EMVCo error codes) and its own runtime ones. */
enum Error {
    /**
     * Three constants share code "101", so the code alone does not tell them apart. Compare the
     * constants or their descriptions instead.
     */
    MESSAGE_RECEIVED_INVALID("101", "Message received invalid"),
    MESSAGE_NOT_RECOGNISED("101", "Message not recognised"),
    VALID_MESSAGE_SENT_FROM_INAPPROPRIATE_COMPONENT("101", "Valid message sent from an inappropriate component"),
    MESSAGE_VERSION_NOT_SUPPORTED("102", "Message version not supported"),
    REQUIRED_ELEMENT_MISSING("201", "A message element required as defined in the protocol is missing"),
    CRITICAL_MESSAGE_EXTENSION_NOT_RECOGNISED("202", "Critical message extension not recognised"),
    INVALID_FORMAT_OF_ELEMENTS("203", "Format of one or more elements is invalid"),
    DUPLICATE_DATA_ELEMENT("204", "Duplicate data element"),
    TRANSACTION_ID_NOT_RECOGNIZED("301", "Transaction ID not recognized"),
    DATA_DECRYPTION_FAILURE("302", "Data decryption failure"),
    /**
     * This TRANSACTION_TIMED_OUT carries "402", while the like-named ChallengeCancelEnumeration
     * constant carries "04". They are separate values and not interchangeable.
     */
    TRANSACTION_TIMED_OUT("402", "Transaction timed out"),
    TRANSIENT_SYSTEM_FAILURE("403", "Transient system failure"),
    SYSTEM_CONNECTION_FAILURE("405", "System connection failure"),
    GENERIC_SDK_ERROR("1000", "SDK error"),
    DEVICE_INFORMATION_ENCRYPTION_FAILURE("1001", "Device information could not be encrypted");

    private final String code;
    private final String description;

    Error(String code, String description) {
        this.code = code;
        this.description = description;
    }

    String getCode() {
        return code;
    }

    String getDescription() {
        return description;
    }
}
