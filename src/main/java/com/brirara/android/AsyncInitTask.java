/*
 * Runs an advertising-id lookup on whichever thread executes it and returns the outcome through
 * shared one-element arrays, so a caller waiting on the latch reads results[0] or errors[0].
 */
package com.brirara.android;

import android.content.Context;

import java.util.concurrent.CountDownLatch;

/**
 * Helper class, replaces anonymous inner class
 */
class AsyncInitTask implements Runnable {
    final AdvertisingIdProvider.AdvertisingIdResult[] results;
    final Context context;
    final Exception[] errors;
    final CountDownLatch latch;

    AsyncInitTask(AdvertisingIdProvider.AdvertisingIdResult[] results, Context context, Exception[] errors, CountDownLatch latch) {
        this.results = results;
        this.context = context;
        this.errors = errors;
        this.latch = latch;
    }

    @Override
    public void run() {
        try {
            final AdvertisingIdProvider p = new AdvertisingIdProvider();
            results[0] = p.getAdvertisingId(context);
        } catch (Exception e) {
            errors[0] = e;
        }
        // Reached whether getAdvertisingId returns or throws an Exception, so the waiting caller
        // is released in both cases.
        latch.countDown();
    }
}
