package metrics;

import android.os.SystemClock;

import org.json.JSONException;
import org.json.JSONObject;

/** The device's clock readings that go with the behavioural metrics of a challenge. */
public final class Timings {
    private Timings() {
    }

    public static String collect() {
        try {
            return new JSONObject()
                    .put("ts", System.currentTimeMillis())
                    .put("uptime", SystemClock.uptimeMillis())
                    .put("elapsed", SystemClock.elapsedRealtime())
                    .toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
