package app.callback;

import y9.BaseListener;

public interface StateListener extends BaseListener
{

    /**
     * Reports a change; which selects the state and newState is its value.
     */
    void onStateChanged(int which, boolean newState);
}
