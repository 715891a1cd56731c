// Stand-in for the EMVCo 3-D Secure SDK API (org.emvco.threeds.core), which no registry here serves:
// a message extension of a 3-D Secure message (read from JSON by Gson).
package org.emvco.threeds.core;

import java.util.Map;

public final class MessageExtension {
    private String name;
    private String id;
    private boolean criticalityIndicator;
    private Map<String, Object> data;

    public String getName() {
        return name;
    }

    public Map<String, Object> getData() {
        return data;
    }
}
