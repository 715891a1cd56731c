/*
 * Captures the generic type Payloads.ConfigPayload so Gson can deserialize into it.
 */
package com.brirara.android;

import com.google.gson.reflect.TypeToken;

class ConfigTypeToken extends TypeToken<Payloads.ConfigPayload> {
}
