/*
 * Stand-in for MoEngage in-app's MoEInAppHelper (com.moengage:inapp, not served here): no in-app
 * campaigns arrive here; it keeps the lifecycle listeners added until they are removed.
 */
package com.moengage.inapp;

import com.moengage.inapp.listeners.InAppLifeCycleListener;

import java.util.ArrayList;
import java.util.List;

public final class MoEInAppHelper {
    private static final MoEInAppHelper INSTANCE = new MoEInAppHelper();

    private final List<InAppLifeCycleListener> listeners = new ArrayList<>();

    private MoEInAppHelper() {
    }

    public static MoEInAppHelper getInstance() {
        return INSTANCE;
    }

    public void addInAppLifeCycleListener(InAppLifeCycleListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removeInAppLifeCycleListener(InAppLifeCycleListener listener) {
        listeners.remove(listener);
    }
}
