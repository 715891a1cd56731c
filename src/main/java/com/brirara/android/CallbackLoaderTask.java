/*
 * Background body started by AsyncCallbackRunner: it collects values through AttributeManager,
 * wraps either the list or the thrown exception in the matching callback task, and posts that task
 * to the main looper, so the listener runs on the main thread in both cases.
 */
package com.brirara.android;

import android.os.Looper;

import java.util.List;

class CallbackLoaderTask implements Runnable {

    final AsyncCallbackRunner outer;
    final AsyncCallbackRunner.ResultListener callback;

    CallbackLoaderTask(AsyncCallbackRunner outer, AsyncCallbackRunner.ResultListener callback) {
        this.outer = outer;
        this.callback = callback;
    }

    @Override
    public void run() {
        Runnable task;

        try {
            List raw = (new AttributeManager(outer.context)).collectValues(outer.context);

            task = new AsyncCallbackRunner.ResultCallbackTask(raw, callback);
        } catch (final Exception e) {
            task = new AsyncCallbackRunner.ErrorCallbackTask(e, callback);
        }

        outer.createHandler(Looper.getMainLooper()).post(task);
    }
}
