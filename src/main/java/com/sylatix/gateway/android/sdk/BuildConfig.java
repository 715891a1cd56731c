package com.sylatix.gateway.android.sdk;

public final class BuildConfig {
   public static final String BUILD_TYPE = "release";
   public static final boolean DEBUG = false;
   public static final String LIBRARY_PACKAGE_NAME = "com.sylatix.gateway.android.sdk";
   public static final String USER_AGENT = "Gateway-Android-SDK/2.0.7";
   public static final String CERTIFICATE_HOSTNAME = "*.gateway.sylatix.com";
   public static final String INTERMEDIATE_CA_FINGERPRINT = "sha256/980Ionqp3wkYtN9SZVgMzuWQzJta1nfxNPwTem1X0uc=";
}
