/*
 * Captures the generic type Payloads.StatusPayload so Gson can deserialize into it.
 */
package com.brirara.android;

import com.google.gson.reflect.TypeToken;

class StatusTypeToken extends TypeToken<Payloads.StatusPayload> {
}
