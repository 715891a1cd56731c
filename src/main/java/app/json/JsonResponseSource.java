/*
 * Named JSON source that reports validity and parses its payload, possibly throwing JSONException.
 */
package app.json;

import org.json.JSONException;

import models.HomeActivityBinding;

public interface JsonResponseSource {

    boolean isValid();

    HomeActivityBinding getPayload() throws JSONException;

    void setName(String str);

    String getName();
}
