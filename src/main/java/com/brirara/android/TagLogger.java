/*
 * Wraps android.util.Log with a tag fixed to the given class's simple name, e.g.
 * "AttributeManager".
 */
package com.brirara.android;

import android.util.Log;

final class TagLogger {
    private String tag;

    void error(String msg, Throwable t) {
        Log.e(tag, msg, t);
    }

    TagLogger(Class cls) {
        tag = cls.getSimpleName();
    }

    void debug(String msg) {
        Log.d(tag, msg);
    }
}
