/*
 * Stand-in for the Medallia Digital feedback SDK (com.medallia.digital.mobilesdk, not served by the
 * registries here): no feedback service is reachable, so init keeps its settings and every form
 * request ends in onError.
 */
package com.medallia.digital.mobilesdk;

import android.app.Application;

public final class MedalliaDigital {
    private static String apiToken;
    private static MDFormListener formListener;

    private MedalliaDigital() {
    }

    public static void init(Application application, String token, MDResultCallback callback) {
        apiToken = token;
        if (token == null || token.isEmpty()) {
            callback.onError(new MDExternalError(MDExternalError.NOT_INITIALIZED, "no API token set"));
        } else {
            callback.onSuccess();
        }
    }

    public static void showForm(String formId, MDResultCallback callback) {
        callback.onError(new MDExternalError(MDExternalError.FORM_UNAVAILABLE,
                apiToken == null || apiToken.isEmpty() ? "SDK not initialized" : "form " + formId + " unavailable"));
    }

    public static void setFormListener(MDFormListener listener) {
        formListener = listener;
    }

    public static MDFormListener getFormListener() {
        return formListener;
    }
}
