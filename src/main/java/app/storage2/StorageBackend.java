/*
 * Declares a contract with no behavior of its own: String-keyed lookups, checks and removal,
 * Bundle writes returning an int, and plain getters and setters; isReady is the only method that
 * declares a checked exception, JSONException.
 */
package app.storage2;

import android.os.Bundle;

import java.util.List;

import org.json.JSONException;

public interface StorageBackend {

    int getSessionCount();

    List getRecords();

    boolean isReady() throws JSONException;

    Bundle getBundleFor(String key);

    int getSize();

    data.MainRepository getEvent(String key);

    int writeBundle(Bundle bundle);

    String getName();

    long getAmount(data.MainRepository key, long defaultValue);

    void setLimit(int limit);

    long getLastTime(String key);

    long getTimestamp(data.MainRepository component);

    void setEnabled(boolean enabled);

    void removeKey(String key);

    void setMode(int mode);

    boolean hasKey(String key);
}
