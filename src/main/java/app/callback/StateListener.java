/*
 * Callback receiving an integer identifier and the boolean value it changed to.
 */
package app.callback;

import app.base.BaseListener;

public interface StateListener extends BaseListener
{

    void onStateChanged(int which, boolean newState);
}
