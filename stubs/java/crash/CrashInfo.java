/*
 * Part of the stand-in for the on-crash error-screen library (see CrashHandler): what the error
 * activity learns about a crash.
 */
package crash;

import android.content.Intent;

public final class CrashInfo {
    static final String EXTRA_FATAL = "crash.fatal";
    static final String EXTRA_DETAILS = "crash.details";

    private final boolean fatal;
    /** The stack trace, or null when reports are turned off. */
    public final String details;

    CrashInfo(boolean fatal, String details) {
        this.fatal = fatal;
        this.details = details;
    }

    public boolean isFatal() {
        return fatal;
    }

    public String getDetails() {
        return details;
    }

    void putInto(Intent intent) {
        intent.putExtra(EXTRA_FATAL, fatal).putExtra(EXTRA_DETAILS, details);
    }
}
