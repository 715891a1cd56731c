package com.brirara.android;

/** The bodies the SDK's manager service exchanges, read through AuthTypeToken, ConfigTypeToken, PayloadTypeToken and StatusTypeToken. */
final class Payloads {
    static final class AuthPayload {
    }

    static final class ConfigPayload {
    }

    static final class DataPayload {
    }

    static final class StatusPayload {
    }
}
