// Stand-in for the EMVCo 3-D Secure SDK API (org.emvco.threeds.core), which no registry here serves:
// the button kinds a challenge screen customises.
package org.emvco.threeds.core.ui;

public enum ButtonType {
    SUBMIT, CONTINUE, NEXT, CANCEL, RESEND
}
