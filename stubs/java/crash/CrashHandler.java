/*
 * Stand-in for the on-crash error-screen library the app configures in AmcApp (not identified, not
 * served by the registries here). A small working replacement: build() installs an uncaught
 * exception handler that opens the configured error activity with a CrashInfo, then hands the
 * exception on to the handler that was there before.
 */
package crash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class CrashHandler {
    static boolean analyticsEnabled;
    static boolean reportEnabled;
    static Class<? extends Activity> errorActivity;

    private CrashHandler() {
    }

    static void onUncaught(Thread thread, Throwable error, Thread.UncaughtExceptionHandler previous) {
        try {
            Context context = currentApplication();
            if (context != null && errorActivity != null) {
                StringWriter trace = new StringWriter();
                error.printStackTrace(new PrintWriter(trace));
                Intent intent = new Intent(context, errorActivity)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                new CrashInfo(true, reportEnabled ? trace.toString() : null).putInto(intent);
                context.startActivity(intent);
            }
        } catch (RuntimeException e) {
            Log.e("CrashHandler", "could not open the error screen", e);
        }
        if (previous != null) previous.uncaughtException(thread, error);
    }

    /** The running Application: build() is handed no context. */
    private static Context currentApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    private static final class Handler implements Thread.UncaughtExceptionHandler {
        private final Thread.UncaughtExceptionHandler previous;

        Handler(Thread.UncaughtExceptionHandler previous) {
            this.previous = previous;
        }

        @Override
        public void uncaughtException(Thread thread, Throwable error) {
            onUncaught(thread, error, previous);
        }
    }

    public static final class Builder {
        private boolean analytics;
        private boolean report;
        private Class<? extends Activity> activity;

        private Builder() {
        }

        public static Builder create() {
            return new Builder();
        }

        public Builder setAnalyticsEnabled(boolean enabled) {
            analytics = enabled;
            return this;
        }

        public Builder setReportEnabled(boolean enabled) {
            report = enabled;
            return this;
        }

        public Builder setErrorActivity(Class<? extends Activity> errorActivity) {
            activity = errorActivity;
            return this;
        }

        public void build() {
            analyticsEnabled = analytics;
            reportEnabled = report;
            errorActivity = activity;
            Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
            if (current instanceof Handler) return; // built before: it reads the settings above
            Thread.setDefaultUncaughtExceptionHandler(new Handler(current));
        }
    }
}
