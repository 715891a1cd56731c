/*
 * Part of the stand-in for the on-crash error-screen library (see CrashHandler): read the crash
 * from the error activity's intent, send its report, restart the app.
 */
package crash;

import android.app.Activity;
import android.content.Intent;

public final class CrashUtils {
    private CrashUtils() {
    }

    /** The crash the error activity was opened for, or null when the intent carries none. */
    public static CrashInfo getCrashInfo(Intent intent) {
        if (intent == null || !intent.hasExtra(CrashInfo.EXTRA_FATAL)) return null;
        return new CrashInfo(intent.getBooleanExtra(CrashInfo.EXTRA_FATAL, false),
                intent.getStringExtra(CrashInfo.EXTRA_DETAILS));
    }

    /** Hands the report to an app the user picks (mail, notes...): there is no report server. */
    public static void sendReport(Activity activity, CrashInfo info) {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, info.details);
        activity.startActivity(Intent.createChooser(send, null));
    }

    /** Starts the app's launcher activity in a fresh task and closes the error screen. */
    public static void restartApp(Activity activity, CrashInfo info) {
        Intent launch = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        if (launch != null) {
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(launch);
        }
        activity.finish();
    }
}
