/*
 * Stand-in for Firebase Dynamic Links' ShortDynamicLink (com.google.firebase:firebase-dynamic-links).
 */
package com.google.firebase.dynamiclinks;

import android.net.Uri;

/**
 * Lacks the getWarnings() method of the Firebase interface.
 */
public interface ShortDynamicLink {
    Uri getShortLink();

    Uri getPreviewLink();

    final class Suffix {
        public static final int UNGUESSABLE = 1;
        public static final int SHORT = 2;
    }
}
