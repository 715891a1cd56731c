/*
 * A static factory that builds an AsyncCallbackRunner from a Context.
 */
package com.brirara.android;

import android.content.Context;

abstract class ContextStoreFactory {
    public static AsyncCallbackRunner create(Context context) {
        return new AsyncCallbackRunner(context);
    }
}
