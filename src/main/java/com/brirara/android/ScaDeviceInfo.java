package com.brirara.android;

/** The SCA part ("SCA") of the device data: what the stored SCA data's methods ask to send. */
final class ScaDeviceInfo {
    private String deviceCookie;
    private String usdkPromptSessionId;
    private String usdkPromptLanguage;
    private LocalBioAuth localBioAuth;

    void setDeviceCookie(String deviceCookie) {
        this.deviceCookie = deviceCookie;
    }

    void setUsdkPrompt(String sessionId, String language) {
        this.usdkPromptSessionId = sessionId;
        this.usdkPromptLanguage = language;
    }

    void setLocalBioAuth(LocalBioAuth localBioAuth) {
        this.localBioAuth = localBioAuth;
    }
}
