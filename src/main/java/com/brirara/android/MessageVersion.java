package com.brirara.android;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Message Version Number (Required)
 * Data Element: <b>Protocol Version Number</b><br>
 * Field Name: <b>messageVersion</b><br>
 * Description: Version of the EMV 3DS protocol used for processing the authentication
 *  request message <br>
 * JSON Format: String <br>
 * Length: Variable, maximum 8 characters <br>
 * Values accepted: <br>
 * • 2.1.0 <br>
 * • 2.2.0 <br>
 */
enum MessageVersion implements ValueProvider {

    /**
     * Declaration order matters. getSupportedVersions follows it, so reordering changes the joined
     * string.
     */
    V2_2_0("2.2.0"),
    V2_1_0("2.1.0");

    private static final String DELIMITER = ",";


    private String stringRepresentation;

    @Override
    public String getValue() {
        return this.stringRepresentation;
    }

    MessageVersion(String stringRepresentation) {
        this.stringRepresentation = stringRepresentation;
    }

    /**
     * Returns a list of supported versions.
     *
     * @return List of supported versions.
     */
    static List<String> getSupportedVersions() {
        // Elements follow the declaration order:
        // 1) 2.2.0
        // 2) 2.1.0
        List<String> list = new ArrayList<String>();

        for (MessageVersion version : values()) {
            list.add(version.stringRepresentation);
        }

        return list;
    }

    static String getSupportedVersionsString() {
        StringBuilder sb = new StringBuilder();

        // The delimiter goes only between items, giving "2.2.0,2.1.0" with no trailing comma.
        for (Iterator<String> it = getSupportedVersions().iterator(); it.hasNext() ;) {
            sb.append(it.next());
            if (it.hasNext()) {
                sb.append(DELIMITER);
            }
        }

        return sb.toString();
    }

    static boolean isSupported(String version) {
        // True only when the lookup finds a MessageVersion constant for this string.
        return ProtocolStatusUtils.findEnumByValue(MessageVersion.class, version) != null;
    }
}
