/*
 * Final outcomes a 3DS transaction can end with, each mapped through getValue to a lowercase
 * string such as "protocol_error".
 */
package com.brirara.android;

/**
 * Indicates result of 3DS transaction.
 */
enum TransactionResult implements ValueProvider {

    AUTHENTICATED("authenticated"),
    NOT_AUTHENTICATED("not_authenticated"),
    CANCELLED("cancelled"),
    PROTOCOL_ERROR("protocol_error"),
    RUNTIME_ERROR("runtime_error"),
    TIMEOUT("timeout");

    private final String value;

    @Override
    public String getValue() {
        return this.value;
    }

    TransactionResult(String value) {
        this.value = value;
    }
}
