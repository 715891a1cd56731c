/*
 * Stand-in for Firebase Dynamic Links' DynamicLink (com.google.firebase:firebase-dynamic-links):
 * the builder of a link to share.
 */
package com.google.firebase.dynamiclinks;

import android.net.Uri;

public final class DynamicLink {
    public static final class Builder {
        private Uri link;

        public void setLink(Uri link) {
            this.link = link;
        }

        public Uri getLink() {
            return link;
        }
    }
}
