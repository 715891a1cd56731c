/*
 * Stand-in for an SDK start-up entry point AmcApp calls first (not identified; no registry here
 * serves it): it records that the application was handed over, and does nothing else.
 */
package startup;

import android.app.Application;

public final class Bootstrap {
    private static Application application;

    private Bootstrap() {
    }

    public static void init(Application app) {
        application = app;
    }
}
