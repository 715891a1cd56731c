package com.brirara.android;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

abstract class ProtocolStatusUtils {

    /**
     * Only AUTHENTICATED and NOT_AUTHENTICATED pass isAllowedStatus.
     */
    private static final List allowedStatuses = new ArrayList<>(Arrays.asList(
            TransactionStatus.AUTHENTICATED, TransactionStatus.NOT_AUTHENTICATED));
    private static final List responseMessageTypes = new ArrayList<>(Arrays.asList(
            MessageType.C_RES, MessageType.ERROR));

    static boolean isResponseType(MessageType messageType) {
        return responseMessageTypes.contains(messageType);
    }

    static boolean isAllowedStatus(TransactionStatus status) {
        return allowedStatuses.contains(status);
    }

    /**
     * Compares each constant's ValueProvider.getValue() with equals, so every constant of
     * enumClass must implement ValueProvider. Returns null when no constant matches, including
     * when value is null.
     */
    static Enum findEnumByValue(Class enumClass, Object value) {
        for (Enum enumValue : (Enum[]) enumClass.getEnumConstants()) {
            if (((ValueProvider) enumValue).getValue().equals(value)) {
                return enumValue;
            }
        }
        return null;
    }
}
