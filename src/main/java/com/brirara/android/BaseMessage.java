/*
 * Fields shared by the protocol messages, which Gson serializes under the JSON names in each
 * SerializedName annotation; for example threeDsServerTransId appears as threeDSServerTransID.
 */
package com.brirara.android;

abstract class BaseMessage {

    @com.google.gson.annotations.SerializedName("threeDSServerTransID")
    String threeDsServerTransId;

    @com.google.gson.annotations.SerializedName("acsTransID")
    String acsTransId;

    // --------------------------
    // Required fields
    // --------------------------
    @com.google.gson.annotations.SerializedName("messageType")
    String messageType;

    @com.google.gson.annotations.SerializedName("messageVersion")
    String messageVersion;

    @com.google.gson.annotations.SerializedName("sdkTransID")
    String sdkTransId;
}
