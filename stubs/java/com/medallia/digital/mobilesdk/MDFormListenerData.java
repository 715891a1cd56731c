/* Stand-in for Medallia Digital's MDFormListenerData (com.medallia.digital.mobilesdk): one form event. */
package com.medallia.digital.mobilesdk;

public class MDFormListenerData {
    public final long timestamp;
    public final String formId;
    public final MDFormTriggerType formTriggerType;

    public MDFormListenerData(long timestamp, String formId, MDFormTriggerType formTriggerType) {
        this.timestamp = timestamp;
        this.formId = formId;
        this.formTriggerType = formTriggerType;
    }
}
