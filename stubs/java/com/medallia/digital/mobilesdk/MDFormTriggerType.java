/* Stand-in for Medallia Digital's MDFormTriggerType (com.medallia.digital.mobilesdk): how a form was opened. */
package com.medallia.digital.mobilesdk;

public enum MDFormTriggerType {
    Code, Invite, Url
}
