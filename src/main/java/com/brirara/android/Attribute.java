/*
 * Holds one named attribute: its name, the spec it came from, a reflective accessor and a Value
 * that stays null until something assigns it, since the constructor never sets it. A Value carries
 * either a string or a NoValueReason, and toString prints the reason code when one is set,
 * otherwise the string.
 */
package com.brirara.android;

import java.lang.reflect.Method;

class Attribute {
    final String name;
    Value value;
    final AttributeSpec source;
    final Method accessor;

    Attribute(String name, AttributeSpec source, Method accessor) {
        this.name = name;
        this.source = source;
        this.accessor = accessor;
    }

    enum ReturnType {
        BOOLEAN, STRING
    }

    String getName() {
        return name;
    }

    Value getValue() {
        return value;
    }

    public static class Value {
        private String value;
        private NoValueReason reason;

        Value (NoValueReason errorCode) {
            this.reason = errorCode;
        }

        Value (String value) {
            this.value = value;
        }

        /**
         * True only when the string constructor got a non-null argument; a Value built from a
         * reason always reports false.
         */
        boolean hasValue() {
            return value != null;
        }

        public String getValue() {
            return value;
        }

        @Override
        public String toString() {
            return reason != null ? reason.getCode() : value;
        }

        public enum NoValueReason {
            MARKET_OR_REGIONAL_RESTRICTION("RE01"),
            NOT_SUPPORTED_BY_PLATFORM_VERSION("RE02"),
            PERMISSION_NOT_GRANTED("RE03"),
            VALUE_IS_NULL_OR_BLANK ("RE04");

            private String code;

            NoValueReason(String code) {
                this.code = code;
            }

            public String getCode() {
                return code;
            }
        }
    }
}
