/*
 * Stand-in for an SDK's install/referrer listener registry AmcApp registers with (not identified; no
 * registry here serves it): no install events arrive here; it keeps the listeners registered.
 */
package install;

import java.util.ArrayList;
import java.util.List;

public final class InstallManager {
    private static final List<Object> listeners = new ArrayList<>();

    private InstallManager() {
    }

    public static void register(Object listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }
}
