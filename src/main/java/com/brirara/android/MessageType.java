package com.brirara.android;

/**
 * Message Type (Required)
 * Data Element: <b>Message Type</b> <br>
 * Field Name: <b>messageType</b><br>
 * Description: 3-D Secure messages: <br>
 * • Authentication Request (AReq) <br>
 * • Authentication Response (ARes) <br>
 * • Challenge Request (CReq) <br>
 * • Challenge Response (CRes) <br>
 * • Results Request (RReq) <br>
 * • Results Response (RRes) <br>
 * • Preparation Request (PReq) <br>
 * • Preparation Response (PRes) <br>
 * Error Message <br>
 * JSON Format: String <br>
 * Length: Fixed length of 4 characters <br>
 * Values accepted: <br>
 * • AReq <br>
 * • ARes <br>
 * • CReq <br>
 * • CRes <br>
 * • PReq <br>
 * • PRes <br>
 * • RReq <br>
 * • RRes <br>
 * • Erro <br>
 */
enum MessageType implements ValueProvider {

    /**
     * getValue returns the wire string, e.g. C_REQ gives "CReq".
     */
    A_REQ("AReq"),
    A_RES("ARes"),
    C_REQ("CReq"),
    C_RES("CRes"),
    P_REQ("PReq"),
    P_RES("PRes"),
    R_REQ("RReq"),
    R_RES("RRes"),
    /**
     * "Erro" is cut to four characters so every value keeps the fixed length of 4.
     */
    ERROR("Erro");

    /**
     * String value of Message Type.
     */
    private final String value;

    @Override
    public String getValue() {
        return this.value;
    }

    MessageType(String value) {
        this.value = value;
    }
}
