/*
 * Callback for setting an item's selected state, given a string and a flag.
 */
package app.account2;

import app.base.BaseListener;

public interface ItemView extends BaseListener {
    void setItemSelected(String str, boolean z);
}
