/*
 * Captures the generic type Payloads.AuthPayload so Gson can deserialize into it.
 */
package com.brirara.android;

import com.google.gson.reflect.TypeToken;

class AuthTypeToken extends TypeToken<Payloads.AuthPayload> {
}
