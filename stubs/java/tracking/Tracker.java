/*
 * Stand-in for an engagement/tracking SDK singleton AmcApp starts (not identified; no registry here
 * serves it): nothing is tracked; it keeps the context it was started with and the listeners
 * registered on it.
 */
package tracking;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class Tracker {
    private static final Tracker INSTANCE = new Tracker();

    private Context context;
    private final List<Object> listeners = new ArrayList<>();

    private Tracker() {
    }

    public static Tracker instance() {
        return INSTANCE;
    }

    public void start(Context context) {
        this.context = context.getApplicationContext();
    }

    public void register(Object listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }
}
