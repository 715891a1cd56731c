package com.brirara.android;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewGroup;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Records the cardholder's touches on the challenge screen while it is shown (the behavioural
 * metrics an ACS may ask for) and encodes them with the device timings.
 */
final class TouchTimingsRecorder {
    private final JSONArray touches = new JSONArray();
    private final boolean enabled;
    private boolean recording;

    TouchTimingsRecorder(Context context, ViewGroup content, boolean enabled) {
        this.enabled = enabled;
    }

    void record(MotionEvent event) {
        if (!enabled || !recording) {
            return;
        }
        try {
            touches.put(new JSONObject()
                    .put("a", event.getActionMasked())
                    .put("t", event.getEventTime())
                    .put("x", event.getX())
                    .put("y", event.getY()));
        } catch (JSONException ignored) {
        }
    }

    void pause() {
        recording = false;
    }

    void resume() {
        recording = true;
    }

    String encode(String timings) {
        try {
            return new JSONObject().put("timings", new JSONObject(timings)).put("touches", touches).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
