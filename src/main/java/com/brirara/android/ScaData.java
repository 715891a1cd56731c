package com.brirara.android;

import java.util.List;

/** Strong-customer-auth data an ACS hands the SDK in the "usdk.strong-customer-auth" message extension. */
final class ScaData {
    private List<String> methods;
    private String bankId;
    private String acsReferenceNumber;
    private String deviceCookie;

    List<String> getMethods() {
        return methods;
    }

    String getBankId() {
        return bankId;
    }

    String getAcsReferenceNumber() {
        return acsReferenceNumber;
    }

    String getDeviceCookie() {
        return deviceCookie;
    }
}
