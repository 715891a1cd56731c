/* Stand-in for MoEngage in-app's InAppLifeCycleListener (com.moengage:inapp, not served here). */
package com.moengage.inapp.listeners;

import com.moengage.inapp.model.InAppData;

public interface InAppLifeCycleListener {
    void onShown(InAppData data);

    void onDismiss(InAppData data);
}
