/*
 * Ties each warning constant to a string resource id for its message and to a severity. getId
 * returns the constant's own name; for example, SW04 gives "SW04".
 */
package com.brirara.android;

import org.emvco.threeds.core.Warning;

/** The security warnings, keyed by the device attribute (SW01..SW05) that raises them. */
enum Warnings {
    SW01(R.string.warning_rooted, Warning.Severity.HIGH),
    SW02(R.string.warning_tampered, Warning.Severity.HIGH),
    SW03(R.string.warning_emulator, Warning.Severity.HIGH),
    /**
     * The only medium-severity warning; the other four are high.
     */
    SW04(R.string.warning_debugger, Warning.Severity.MEDIUM),
    SW05(R.string.warning_os_not_supported, Warning.Severity.HIGH);

    private final int messageId;
    private final Warning.Severity severity;

    Warnings(int messageId, Warning.Severity severity) {
        this.messageId = messageId;
        this.severity = severity;
    }

    String getId() {
        return name();
    }

    int getMessageId() {
        return messageId;
    }

    Warning.Severity getSeverity() {
        return severity;
    }
}
