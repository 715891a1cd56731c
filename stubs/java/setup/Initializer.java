/*
 * Stand-in for an SDK set-up entry point AmcApp calls (not identified; no registry here serves it):
 * it records that the application was handed over, and does nothing else.
 */
package setup;

import android.app.Application;

public final class Initializer {
    private static Application application;

    private Initializer() {
    }

    public static void init(Application app) {
        application = app;
    }
}
