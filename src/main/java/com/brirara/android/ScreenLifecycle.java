package com.brirara.android;

import android.app.Activity;

/**
 * Follows the challenge activity's lifecycle: once the activity is created it asks its owner to
 * show its content, and it knows whether the screen is in the foreground.
 */
final class ScreenLifecycle {
    interface Owner {
        void showContent();
    }

    private final Owner owner;
    private boolean resumed;

    ScreenLifecycle(Owner owner) {
        this.owner = owner;
    }

    void onCreated(Activity activity) {
        owner.showContent();
    }

    void onResumed() {
        resumed = true;
    }

    void onPaused() {
        resumed = false;
    }

    void onStopped() {
        resumed = false;
    }

    void onRestarted() {
    }

    void onDestroyed() {
        resumed = false;
    }

    boolean isResumed() {
        return resumed;
    }
}
