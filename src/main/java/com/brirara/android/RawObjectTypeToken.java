/*
 * Captures the plain Object type as a Gson TypeToken.
 */
package com.brirara.android;

import com.google.gson.reflect.TypeToken;

class RawObjectTypeToken extends TypeToken<Object> {
}
