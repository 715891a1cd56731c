package com.brirara.android;

/**
 * Header fields shared by the message types. Subclasses set messageType, as ChallengeRequest does
 * with "CReq".
 */
abstract class BaseMessage {

    @t9.c_2("threeDSServerTransID")
    String threeDsServerTransId;

    @t9.c_2("acsTransID")
    String acsTransId;

    // --------------------------
    // Required fields
    // --------------------------
    @t9.c_2("messageType")
    String messageType;

    @t9.c_2("messageVersion")
    String messageVersion;

    @t9.c_2("sdkTransID")
    String sdkTransId;
}
