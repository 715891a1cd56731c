/*
 * Captures the generic type Payloads.DataPayload so Gson can deserialize into it.
 */
package com.brirara.android;

import com.google.gson.reflect.TypeToken;

class PayloadTypeToken extends TypeToken<Payloads.DataPayload> {
}
