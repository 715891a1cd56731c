// Stand-in for the EMVCo 3-D Secure SDK API (org.emvco.threeds.core), which no registry here serves:
// a security warning the SDK reports after initialisation.
package org.emvco.threeds.core;

public final class Warning {
    public enum Severity { LOW, MEDIUM, HIGH }

    private final String id;
    private final String message;
    private final Severity severity;

    public Warning(String id, String message, Severity severity) {
        this.id = id;
        this.message = message;
        this.severity = severity;
    }

    public String getID() {
        return id;
    }

    public String getMessage() {
        return message;
    }

    public Severity getSeverity() {
        return severity;
    }
}
