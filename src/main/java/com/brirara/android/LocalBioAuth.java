package com.brirara.android;

/** The outcome of a local biometric prompt, sent with the device data when the SCA data asks for it. */
final class LocalBioAuth {
    private String result;
    private String reason;
}
