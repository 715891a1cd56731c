package com.brirara.android;

/**
 * The challenge user interface the ACS asks for (acsUIType), with its wire value.
 */
enum UIType implements ValueProvider {
    TEXT("01"),
    SINGLE_SELECT("02"),
    MULTI_SELECT("03"),
    OOB("04"),
    HTML("05");

    private final String value;

    UIType(String value) {
        this.value = value;
    }

    @Override
    public String getValue() {
        return value;
    }
}
