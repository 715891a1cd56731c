/*
 * Callback for enabling or disabling a switch, given a string and a flag.
 */
package app.account2;

import app.base.BaseListener;

public interface SwitchView extends BaseListener {
    void setSwitchEnabled(String str, boolean z);
}
