/*
 * Stand-in for an SDK service manager AmcApp initialises (not identified; no registry here serves
 * it): it keeps the context it was initialised with, and does nothing else.
 */
package services;

import android.content.Context;

public final class Manager {
    private static final Manager INSTANCE = new Manager();

    private Context context;

    private Manager() {
    }

    public static Manager instance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }
}
