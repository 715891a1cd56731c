package com.brirara.android;

/**
 * Error Component (Required = R, Optional = O, Conditional = C)
 * Data Element: <b>Error &ndash Component</b> <br>
 * Field Name: <b>errorComponent</b> <br>
 * Description: Code identifying the component where the error is generated <br>
 * JSON Format: String <br>
 * Length: Fixed length 1 character <br>
 * Required: R <br> <br>
 * Values accepted: <br>
 * • C = 3DS SDK <br>
 * • S = 3DS Server <br>
 * • D = Directory Server <br>
 * • A = ACS <br>
 */
enum ErrorComponent implements ValueProvider {

    THREE_DS_SDK("C", "3DS SDK"),
    THREE_DS_SERVER("S", "3DS Server"),
    DS("D", "DS"),
    ACS("A", "ACS");

    /**
     * Error component code.
     */
    private final String value;

    /**
     * Human-readable representation of error component.
     */
    private final String humanReadableValue;

    @Override
    public String getValue() {
        return this.value;
    }

    /**
     * getValue gives the one-letter wire code, e.g. "A" for ACS. getHumanReadableValue gives a
     * display label, e.g. "3DS Server", which is not meant for serialization.
     */
    ErrorComponent(String value, String humanReadableValue) {
        this.value = value;
        this.humanReadableValue = humanReadableValue;
    }

    /**
     * Returns human-readable value of error component.
     *
     * @return A human-readable value.
     */
    public String getHumanReadableValue() {
        return this.humanReadableValue;
    }
}
