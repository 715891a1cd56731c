/*
 * Stand-in for a push-messaging SDK's listener hub AmcApp registers with (not identified; no
 * registry here serves it): no push messages arrive here; it keeps the listeners registered.
 */
package messaging;

import java.util.ArrayList;
import java.util.List;

public final class Hub {
    private static final Hub INSTANCE = new Hub();

    private final List<Object> listeners = new ArrayList<>();

    private Hub() {
    }

    public static Hub instance() {
        return INSTANCE;
    }

    public void register(Object listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }
}
