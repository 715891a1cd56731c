/*
 * Stand-in for Firebase Dynamic Links (com.google.firebase:firebase-dynamic-links): there is no
 * link service here. An opened link is the intent's own data URI; a "short" link is the long link
 * itself, as no shortening server is reachable.
 */
package com.google.firebase.dynamiclinks;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class FirebaseDynamicLinks {
    private static final FirebaseDynamicLinks INSTANCE = new FirebaseDynamicLinks();

    public static FirebaseDynamicLinks getInstance() {
        return INSTANCE;
    }

    /** The pending link of an opened intent: its data URI, or null when it has none. */
    public Task<PendingDynamicLinkData> getDynamicLink(Intent intent) {
        Uri data = intent == null ? null : intent.getData();
        return Tasks.forResult(data == null ? null : new PendingDynamicLinkData(data));
    }

    public DynamicLink.Builder createDynamicLink() {
        return new DynamicLink.Builder();
    }

    public Task<ShortDynamicLink> buildShortDynamicLink(DynamicLink.Builder builder) {
        Uri link = builder.getLink();
        if (link == null) return Tasks.forException(new IllegalArgumentException("no link set"));
        Uri preview = link.buildUpon().appendQueryParameter("d", "1").build();
        return Tasks.forResult(new ShortDynamicLink() {
            @Override
            public Uri getShortLink() {
                return link;
            }

            @Override
            public Uri getPreviewLink() {
                return preview;
            }
        });
    }
}
