/*
 * Records calls to SDK methods by appending a timestamped event object to a JSON array stored in
 * the app preferences, with a separate preference key for each kind of call. Each record method
 * builds an event from the current time and its arguments, then hands it to appendEvent along with
 * a TypeToken naming the list type for that key. appendEvent reads the stored array, parses it,
 * adds the event and writes the whole array back. Gson serializes the private fields of the nested
 * event classes by reflection, so field names become the JSON keys.
 */
package com.brirara.android;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Records SDK method usage events as JSON lists in the preferences
 */
class UsdkUsageCounter {

    /**
     * A single Gson instance from SdkUtils is shared by every call, so parsing and writing use the
     * same configuration.
     */
    private static Gson gson = SdkUtils.getGson();

    /**
     * Holds one initialize call; the constructor takes milliseconds but stores whole seconds.
     */
    private static class InitEvent {
        // seconds since epoch
        private long ts;
        private String locale;

        InitEvent(long ts, String locale) {
            // toSeconds truncates rather than rounds: 1700000000999 ms becomes 1700000000, so two
            // events in the same second get equal timestamps.
            this.ts = TimeUnit.MILLISECONDS.toSeconds(ts);
            this.locale = locale;
        }
    }

    private static class AuthenticateEvent {
        // seconds since epoch
        private long ts;
        private String directoryServerID;
        private String transID;

        AuthenticateEvent(long ts, String directoryServerID, String transID) {
            this.ts = TimeUnit.MILLISECONDS.toSeconds(ts);
            this.directoryServerID = directoryServerID;
            this.transID = transID;
        }
    }

    private static class CreateTransactionEvent {
        // seconds since epoch
        private long ts;
        private String directoryServerID;
        private String messageVersion;
        private String transID;

        CreateTransactionEvent(long ts, String directoryServerID, String messageVersion, String transID) {
            this.ts = TimeUnit.MILLISECONDS.toSeconds(ts);
            this.directoryServerID = directoryServerID;
            this.messageVersion = messageVersion;
            this.transID = transID;
        }
    }

    private static class GetAuthenticationRequestParametersEvent {
        // seconds since epoch
        private long ts;
        private String transID;

        GetAuthenticationRequestParametersEvent(long ts, String transID) {
            this.ts = TimeUnit.MILLISECONDS.toSeconds(ts);
            this.transID = transID;
        }
    }

    private static class DoChallengeEvent {
        // seconds since epoch
        private long ts;
        private String transID;
        private String acsRefNumber;
        private String acsTransactionID;
        private String threeDSServerTransactionID;
        private String acsURL;

        DoChallengeEvent(long ts, String transID, String acsRefNumber, String acsTransactionID, String threeDSServerTransactionID, String acsURL) {
            this.ts = TimeUnit.MILLISECONDS.toSeconds(ts);
            this.transID = transID;
            this.acsRefNumber = acsRefNumber;
            this.acsTransactionID = acsTransactionID;
            this.threeDSServerTransactionID = threeDSServerTransactionID;
            this.acsURL = acsURL;
        }
    }

    private static class CloseEvent {
        // seconds since epoch
        private long ts;
        private String transID;

        CloseEvent(long ts, String transID) {
            this.ts = TimeUnit.MILLISECONDS.toSeconds(ts);
            this.transID = transID;
        }
    }

    /**
     * Shared by the cookie-sent and cookie-persisted records, which are told apart only by the
     * preference key they are stored under.
     */
    private static class DeviceCookieEvent {
        // seconds since epoch
        private long ts;
        private String transID;
        private String bankID;
        private String acsRefNumber;

        DeviceCookieEvent(long ts, String transID, String bankID, String acsRefNumber) {
            this.ts = TimeUnit.MILLISECONDS.toSeconds(ts);
            this.transID = transID;
            this.bankID = bankID;
            this.acsRefNumber = acsRefNumber;
        }
    }

    /**
     * Holds one captured field identifier per event, so each call appends its own entry.
     */
    private static class BehavioralMetricsEvent {
        // seconds since epoch
        private long ts;
        private String transID;
        private String bankID;
        private String acsRefNumber;
        private String fieldID;

        BehavioralMetricsEvent(long ts, String transID, String bankID, String acsRefNumber, String fieldID) {
            this.ts = TimeUnit.MILLISECONDS.toSeconds(ts);
            this.transID = transID;
            this.bankID = bankID;
            this.acsRefNumber = acsRefNumber;
            this.fieldID = fieldID;
        }


    }

    private static class LocalBioAuthEvent {
        // seconds since epoch
        private long ts;
        private String transID;
        private String bankID;
        private String acsRefNumber;
        private String result;
        private String reason;

        LocalBioAuthEvent(long ts, String transID, String bankID, String acsRefNumber, String result, String reason) {
            this.ts = TimeUnit.MILLISECONDS.toSeconds(ts);
            this.transID = transID;
            this.bankID = bankID;
            this.acsRefNumber = acsRefNumber;
            this.result = result;
            this.reason = reason;
        }
    }


    /**
     * Read-modify-write of one key: a missing key starts an empty list; otherwise the stored JSON
     * is parsed back into a list of the event class given by typeToken. The new event is appended
     * and the whole list is reserialized, so stored size grows with every call and nothing here
     * removes entries.
     */
    private void appendEvent(Context context, String key, Object e, TypeToken typeToken) {
        String eventsJson = SdkUtils.getPrefs(context).getString(key, null);
        List<Object> events;
        if (eventsJson == null) {
            events = new ArrayList<>();
        } else {
            // The TypeToken supplies the full generic type, so Gson can parse each element as the
            // event class for this key.
            events = gson.fromJson(eventsJson, typeToken.getType());
        }
        events.add(e);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a read right after this call already sees the new event.
        SdkUtils.getPrefs(context).edit().putString(key, gson.toJson(events)).apply();
    }

    void recordInitialize(Context context, String locale) {
        String key = "initializeMethod";
        // The trailing {} makes an anonymous TypeToken subclass, which keeps List<InitEvent>
        // available at runtime despite erasure; without it the element type would be lost.
        appendEvent(context, key, new InitEvent(System.currentTimeMillis(), locale), new TypeToken<List<InitEvent>>() {
        });
    }

    /**
     * Events go under their own key, so a transaction's lifecycle is spread across several lists
     * linked only by transID.
     */
    void recordCreateTransaction(Context context, String directoryServerID, String messageVersion, String transID) {
        String key = "createTransactionMethod";
        appendEvent(context, key, new CreateTransactionEvent(System.currentTimeMillis(), directoryServerID, messageVersion, transID), new TypeToken<List<CreateTransactionEvent>>() {
        });
    }

    void recordGetAuthenticationRequestParameters(Context context, String transID) {
        String key = "getAuthenticationRequestParametersMethod";
        appendEvent(context, key, new GetAuthenticationRequestParametersEvent(System.currentTimeMillis(), transID), new TypeToken<List<GetAuthenticationRequestParametersEvent>>() {
        });
    }

    void recordDoChallenge(Context context, String transID, String acsRefNumber, String acsTransactionID, String threeDSServerTransactionID, String acsURL) {
        String key = "doChallengeMethod";
        appendEvent(context, key, new DoChallengeEvent(System.currentTimeMillis(), transID, acsRefNumber, acsTransactionID, threeDSServerTransactionID, acsURL), new TypeToken<List<DoChallengeEvent>>() {
        });
    }

    void recordClose(Context context, String transID) {
        String key = "closeMethod";
        appendEvent(context, key, new CloseEvent(System.currentTimeMillis(), transID), new TypeToken<List<CloseEvent>>() {
        });
    }

    void recordDeviceCookieSent(Context context, String transID, String bankID, String acsRefNumber) {
        // Uses the same event shape as recordDeviceCookiePersisted but a different key, so the two
        // lists stay separate.
        String key = "sca.deviceCookieSent";
        appendEvent(context, key, new DeviceCookieEvent(System.currentTimeMillis(), transID, bankID, acsRefNumber), new TypeToken<List<DeviceCookieEvent>>() {
        });
    }

    void recordDeviceCookiePersisted(Context context, String transID, String bankID, String acsRefNumber) {
        // The key must differ from the sent key, or persisted and sent events would share one list
        // with no field telling them apart.
        String key = "sca.deviceCookiePersisted";
        appendEvent(context, key, new DeviceCookieEvent(System.currentTimeMillis(), transID, bankID, acsRefNumber), new TypeToken<List<DeviceCookieEvent>>() {
        });
    }

    /**
     * Called once per captured field; fieldID is the only value that distinguishes entries within
     * the same transaction.
     */
    void recordBehavioralMetrics(Context context, String transID, String bankID, String acsRefNumber, String fieldID) {
        String key = "sca.behavioralMetricsCaptured";
        appendEvent(context, key, new BehavioralMetricsEvent(System.currentTimeMillis(), transID, bankID, acsRefNumber, fieldID), new TypeToken<List<BehavioralMetricsEvent>>() {
        });
    }
}
